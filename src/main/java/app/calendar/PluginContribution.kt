package app.calendar

/**
 * What a plugin contributes for a cell.
 * - [presentation]: an optional presentation for the cell.
 * - [allowSelect]: optionally force the cell selectable/unselectable; `null` leaves it unset.
 */
data class PluginContribution(
    val presentation: CellPresentation?,
    val allowSelect: Boolean?,
)
