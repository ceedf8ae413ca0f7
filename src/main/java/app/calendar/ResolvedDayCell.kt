package app.calendar

/** The resolved presentation and selectability of one day cell. */
data class ResolvedDayCell(
    val presentation: CellPresentation,
    val effectiveSelectable: Boolean,
)
