/*
 * Renders one page of the month list. For a given index, it takes the month and the controller's
 * month key at that same index, looks up that month's cells, and hands them to showMonth with a
 * newly built CellClickHandler.
 */
package calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import app.ui2.showMonth
import java.util.ArrayList
import java.util.Date

class MonthContent(
    private val months: ArrayList<MonthData>,
    private val controller: CalendarState,
    private val isEnabled: Boolean,
    private val onDayClick: CalendarColors,
    private val flags: Int,
    private val modifier: HapticFeedback,
    private val onDateClick: Function1<Date, Unit>,
    private val onMonthChange: Function1<Date, Unit>,
) {
    @Composable
    operator fun invoke(pagerScope: LazyItemScope, monthIndex: Int) {
        // months and controller.monthKeys are read by the same index, so the two lists must stay
        // aligned and long enough. A key with no entry in monthCells gives showMonth an empty
        // list.
        val month = monthIndex.let { months[it] }
        val key = monthIndex.let { controller.monthKeys[it] }
        val cells = controller.monthCells[key] ?: emptyList()

        showMonth(
            monthData = month,
            monthCells = cells,
            isCalendarEnabled = isEnabled,
            deactivatedDays = controller.disabledWeekdays,
            onDayClick = onDayClick,
            flags = flags,
            clickHandler = CellClickHandler(
                modifier,
                controller,
                onDateClick,
                onMonthChange
            )
        )
    }
}
