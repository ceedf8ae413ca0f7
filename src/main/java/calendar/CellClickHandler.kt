/*
 * Handles a tap on a day cell. It vibrates first, then passes the tap to CalendarState.toggleDate,
 * but only for selectable, in-range days that are not on a disabled weekday. The outcome is
 * reported through one of two optional callbacks.
 */
package calendar

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import java.util.Calendar
import java.util.Date

class CellClickHandler(
    private val hapticFeedback: Any,
    private val state: CalendarState,
    private val onSelected: Function1<Date, Unit>?,
    private val onRejected: Function1<Date, Unit>?
) : Function1<CellDescriptor, Unit> {

    override fun invoke(cell: CellDescriptor) {
        (hapticFeedback as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
        val date = cell.date

        val calendar = Calendar.getInstance(state.timeZone, state.locale).apply {
            setTime(date)
        }
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Disabled weekdays are read in the calendar's own time zone, as the range selection does.
        if (dayOfWeek !in state.disabledWeekdays) {
            val minDate = state.minCal.getTime()
            // Uses the same bounds as the grid: on or after minCal and before maxCal.
            if ((date == minDate || date.after(minDate)) && date.before(state.maxCal.getTime()) && cell.isSelectable) {
                val accepted = state.toggleDate(date, cell, true)
                if (accepted) {
                    onSelected?.invoke(date)
                } else {
                    onRejected?.invoke(date)
                }
            }
        }
    }
}
