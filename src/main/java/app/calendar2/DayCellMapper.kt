package app.calendar2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import calendar.AvailableMarkerFontSize
import app.calendar.CellContext
import calendar.CellMapper
import app.calendar.CellPresentation
import app.calendar.PluginContribution
import calendar.CalendarColors

/**
 * Maps a day cell's flags to its presentation and clickability, using [CalendarColors].
 * Its `priority` is 0.
 */
class DayCellMapper(val colors: CalendarColors) : CellMapper {
    override val priority: Int = 0

    override fun map(ctx: CellContext): PluginContribution {
        val selectable = ctx.baseCalendarSelectable
        val deactivated = ctx.isDeactivatedDayOfWeek
        val label = ctx.dayOfMonth.toString()
        // Branch order decides ties: a day outside the month, or a deactivated one, never shows as
        // selected or today, and a selected day shows as selected even when it is also today.
        val presentation = when {
            // Cells outside the month get an empty label and an empty content description, so they
            // show and announce no day number.
            !ctx.isInCurrentMonth -> CellPresentation(
                background = colors.outsideMonthBg,
                textColor = X0.r_2.f,
                label = AnnotatedString(""),
                matchOutlineColorToTextColor = false,
                contentDescription = "",
            )
            deactivated -> CellPresentation(
                background = colors.deactivatedBg,
                textColor = colors.deactivatedText,
                label = AnnotatedString(label),
                matchOutlineColorToTextColor = false,
                contentDescription = "Day $label, not available",
            )
            ctx.isSelected -> CellPresentation(
                background = colors.selectedBg,
                textColor = colors.selectedText,
                label = AnnotatedString(label),
                matchOutlineColorToTextColor = false,
                contentDescription = "Day $label, selected",
            )
            ctx.isToday -> CellPresentation(
                background = colors.todayBg,
                textColor = colors.todayText,
                label = buildAnnotatedString {
                    withStyle(SpanStyle(color = colors.todayText)) { append(label) }
                },
                matchOutlineColorToTextColor = true,
                contentDescription = "Day $label, today",
            )
            selectable -> CellPresentation(
                background = colors.selectableBg,
                textColor = colors.selectableText,
                label = buildAnnotatedString {
                    // The label is the day number, a line break, then a small bold "A" marker in
                    // the same color, e.g. "14\nA".
                    withStyle(SpanStyle(color = colors.selectableText)) { append(label) }
                    append("\n")
                    withStyle(
                        SpanStyle(
                            color = colors.selectableText,
                            fontSize = AvailableMarkerFontSize,
                            fontWeight = C1.l_2.f,
                        )
                    ) { append("A") }
                },
                matchOutlineColorToTextColor = false,
                contentDescription = "Day $label, available",
            )
            selectable -> CellPresentation(
                background = colors.selectableBg,
                textColor = colors.selectableText,
                label = AnnotatedString(label),
                matchOutlineColorToTextColor = false,
                contentDescription = "Day $label",
            )
            else -> CellPresentation(
                background = colors.deactivatedBg,
                textColor = colors.notSelectableText,
                label = AnnotatedString(label),
                matchOutlineColorToTextColor = false,
                contentDescription = "Day $label, not selectable",
            )
        }

        // Only outside-month, deactivated or non-selectable days are forced to false. Every other
        // cell, including selected and today, gets null, not true.
        val clickable = when {
            !ctx.isInCurrentMonth -> false
            deactivated -> false
            !selectable -> false
            else -> null
        }

        return PluginContribution(presentation, clickable)
    }
}
