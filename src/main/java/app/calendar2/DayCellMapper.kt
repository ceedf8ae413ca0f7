/*
 * Implements CellPlugin by turning one day's CellContext flags into a CellPresentation (colors,
 * label, today ring, accessibility text) plus a clickability value, both returned in a
 * PluginContribution. The presentation comes from the first case that matches, in a fixed order:
 * outside the current month, deactivated weekday, selected, today, selectable, then everything
 * else. Clickability is worked out separately, so a cell can look selected yet still be made
 * unclickable.
 */
package app.calendar2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.calendar.CellDefaults
import app.calendar.CellContext
import app.calendar.CellPlugin
import app.calendar.CellPresentation
import app.calendar.PluginContribution
import calendar.CalendarColors

/**
 * Maps a day cell's flags to its presentation and clickability, using [CalendarColors].
 * Its `priority` is 0.
 */
class DayCellMapper(val colors: CalendarColors) : CellPlugin {
    override val priority: Int = 0

    /**
     * Keeps no state between calls, so the result depends only on ctx and colors.
     */
    override fun contribute(ctx: CellContext): PluginContribution {
        val selectable = ctx.baseCalendarSelectable
        val deactivated = ctx.isDeactivatedDayOfWeek
        // The plain day number, for example 7, is used as the visible label and inside every
        // content description except the outside-month one, which is empty.
        val label = ctx.dayOfMonth.toString()
        // Branch order sets the priority: a day that is both selected and today takes the selected
        // branch and shows no today ring, and a deactivated day is greyed out even if it is
        // selected.
        val presentation = when {
            // Days from neighbouring months get a transparent foreground and an empty label and
            // description, so only the background shows.
            !ctx.isInCurrentMonth -> CellPresentation(
                background = Color(colors.outsideMonthBg.toULong()),
                foreground = Color.Transparent,
                label = AnnotatedString(""),
                showTodayRing = false,
                contentDescription = "",
            )
            deactivated -> CellPresentation(
                background = Color(colors.deactivatedBg.toULong()),
                foreground = Color(colors.deactivatedText.toULong()),
                label = AnnotatedString(label),
                showTodayRing = false,
                contentDescription = "Day $label, not available",
            )
            ctx.isSelected -> CellPresentation(
                background = Color(colors.selectedBg.toULong()),
                foreground = Color(colors.selectedText.toULong()),
                label = AnnotatedString(label),
                showTodayRing = false,
                contentDescription = "Day $label, selected",
            )
            // This is the only branch that sets showTodayRing to true.
            ctx.isToday -> CellPresentation(
                background = Color(colors.todayBg.toULong()),
                foreground = Color(colors.todayText.toULong()),
                label = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(colors.todayText.toULong()))) { append(label) }
                },
                showTodayRing = true,
                contentDescription = "Day $label, today",
            )
            // For day 7 this builds the two-line label "7\nA": the number, then a bold "A" at the
            // CellDefaults font size, all in the selectable text color.
            selectable -> CellPresentation(
                background = Color(colors.selectableBg.toULong()),
                foreground = Color(colors.selectableText.toULong()),
                label = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(colors.selectableText.toULong()))) { append(label) }
                    append("\n")
                    withStyle(
                        SpanStyle(
                            color = Color(colors.selectableText.toULong()),
                            fontSize = CellDefaults.fontSize,
                            fontWeight = FontWeight.Bold,
                        )
                    ) { append("A") }
                },
                showTodayRing = false,
                contentDescription = "Day $label, available",
            )
            selectable -> CellPresentation(
                background = Color(colors.selectableBg.toULong()),
                foreground = Color(colors.selectableText.toULong()),
                label = AnnotatedString(label),
                showTodayRing = false,
                contentDescription = "Day $label",
            )
            else -> CellPresentation(
                background = Color(colors.deactivatedBg.toULong()),
                foreground = Color(colors.notSelectableText.toULong()),
                label = AnnotatedString(label),
                showTodayRing = false,
                contentDescription = "Day $label, not selectable",
            )
        }

        // Clickability is kept apart from the presentation, so a selected or today cell whose
        // baseCalendarSelectable is false still gets false here.
        val clickable = when {
            !ctx.isInCurrentMonth -> false
            deactivated -> false
            // Every remaining cell returns null instead of true, so this mapper can forbid clicks
            // but never grants them.
            !selectable -> false
            else -> null
        }

        return PluginContribution(presentation, clickable)
    }
}
