/*
 * Styles each calendar day cell from a per-day availability map so the host grid can paint it and
 * decide whether it can be selected. The map is filled when a CalendarState is assigned: the
 * calendar's day statuses are copied in and the calendar is redrawn. After that, contribute looks
 * up each in-month cell by a numeric yyyyMMdd key. It returns colours, a two-line or
 * struck-through label, a spoken description and the selectable flag. Days outside the shown
 * month, and days with no entry, get null.
 */
package app.availability

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.calendar.CalendarState
import app.calendar.CellContext
import app.calendar.CellDefaults
import app.calendar.CellPlugin
import app.calendar.CellPresentation
import app.calendar.PluginContribution
import calendar.CalendarColors
import java.util.Calendar

/**
 * [CellPlugin] that paints each date cell based on pre-fetched venue availability.
 * Uses [buildAnnotatedString] for a compact layout:
 *   "15\nA" (available), "15\nNR" (not yet released) or a struck-through "15" (unavailable).
 */
class DayCellRenderer(
    val colors: CalendarColors,
) : CellPlugin {
    // Keyed by yyyyMMdd number
    val statusByDay = LinkedHashMap<Long, DayAvailability>()

    /**
     * Same map as statusByDay, typed as Any so the calendar's dayStatuses can be copied in
     * whatever their declared types; contribute still reads Long keys and DayAvailability values.
     */
    @Suppress("UNCHECKED_CAST")
    val dayValues: MutableMap<Any?, Any?> get() = statusByDay as MutableMap<Any?, Any?>

    /** The calendar this renderer marks: setting it takes over the calendar's day statuses and redraws it. */
    var state: CalendarState? = null
        set(value) {
            field = value
            // Assigning null keeps the current statuses and triggers no redraw.
            if (value != null) {
                // Clearing first makes the map mirror only the newly assigned calendar rather than
                // merging with the previous one.
                dayValues.clear()
                dayValues.putAll(value.dayStatuses)
                // Redraws so every cell is rendered again against the statuses just copied.
                value.refresh()
            }
        }

    override val priority: Int get() = 100

    // Declarative day renderer: returns style data for the host calendar grid to paint.
    override fun contribute(cell: CellContext): PluginContribution? {
        // Days from adjacent months shown in the grid are never styled, even when the map holds a
        // status for them.
        if (!cell.isInCurrentMonth) return null

        // Uses the default time zone, so cell.date is read as a local date; the key below uses
        // only the year, month and day fields.
        val cal = Calendar.getInstance().apply { time = cell.date; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }

        // Calendar.MONTH is zero-based, hence the +1: month index 2 and day 7 give year*10000 +
        // 300 + 7, so the last four digits read MMdd.
        val key = cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100L + cal.get(Calendar.DAY_OF_MONTH)

        // A missing key returns null even for an in-month day, so only days present in the map are
        // styled.
        val availability = statusByDay[key] ?: return null

        val dayStr = cell.dayOfMonth.toString()
        val stateDesc: String

        val bgColor: Color
        val textColor: Color
        val annotated: AnnotatedString

        when (availability) {
            DayAvailability.AVAILABLE -> {
                // Only available days react to selection, which changes their colours and the
                // today ring; the other states ignore it.
                val isSelected = cell.isSelected
                // The colour fields go through toULong into the Color constructor that takes a
                // packed value, so they must hold packed Compose colour bits.
                textColor = if (isSelected) Color(colors.selectedText.toULong()) else Color(colors.selectableText.toULong())
                bgColor = if (isSelected) Color(colors.selectedBg.toULong()) else Color(colors.selectableBg.toULong())
                annotated = buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayStr) }
                    append("\n")
                    // The second line is a small semibold marker at CellDefaults.fontSize; the day
                    // number above it keeps the default span size.
                    withStyle(SpanStyle(color = textColor, fontSize = CellDefaults.fontSize, fontWeight = FontWeight.SemiBold)) { append("A") }
                }
                // Spells out the state in words, because the visible label carries only the day
                // number and a short marker.
                stateDesc = if (isSelected) "Day $dayStr, available, selected" else "Day $dayStr, available"

                // This is the only branch that allows selection; the today ring is hidden once
                // today's cell is selected.
                return PluginContribution(
                    presentation = CellPresentation(
                        background = bgColor,
                        foreground = textColor,
                        label = annotated,
                        showTodayRing = cell.isToday && !isSelected,
                        contentDescription = stateDesc,
                    ),
                    allowSelect = true,
                )
            }
            // Unavailable days show only the struck-through number, with no second line and no
            // today ring.
            DayAvailability.UNAVAILABLE -> {
                bgColor = Color(colors.unavailableBg.toULong())
                textColor = Color(colors.unavailableText.toULong())
                annotated = buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor, textDecoration = TextDecoration.LineThrough)) { append(dayStr) }
                }
                stateDesc = "Day $dayStr, unavailable"

                return PluginContribution(
                    presentation = CellPresentation(
                        background = bgColor,
                        foreground = textColor,
                        label = annotated,
                        showTodayRing = false,
                        contentDescription = stateDesc,
                    ),
                    allowSelect = false,
                )
            }
            // Not-released days reuse the two-line layout of available days with NR as the marker,
            // but take their own colour pair and never show the today ring.
            DayAvailability.NOT_RELEASED -> {
                bgColor = Color(colors.nyrBg.toULong())
                textColor = Color(colors.nyrText.toULong())
                annotated = buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) { append(dayStr) }
                    append("\n")
                    withStyle(SpanStyle(color = textColor, fontSize = CellDefaults.fontSize, fontWeight = FontWeight.SemiBold)) { append("NR") }
                }
                stateDesc = "Day $dayStr, not yet released"

                // Not-released days report allowSelect = false, the same as unavailable days.
                return PluginContribution(
                    presentation = CellPresentation(
                        background = bgColor,
                        foreground = textColor,
                        label = annotated,
                        showTodayRing = false,
                        contentDescription = stateDesc,
                    ),
                    allowSelect = false,
                )
            }
        }
    }
}
