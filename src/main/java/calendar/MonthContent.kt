package calendar

import androidx.compose.runtime.Composable
import app.ui2.showMonth
import java.util.ArrayList
import java.util.Date

/**
 * Renders one pager page. It takes the month at monthIndex and the cells stored for that month
 * under the controller's key.
 */
internal class MonthContent(
    private val months: ArrayList<MonthData>,
    private val controller: CalendarState,
    private val isEnabled: Boolean,
    private val onDayClick: ComposableFactory,
    private val flags: Int,
    private val modifier: e1.a_2,
    private val onDateClick: Function1<Date, Unit>,
    private val onMonthChange: Function1<Date, Unit>,
) {
    @Composable
    operator fun invoke(pagerScope: m0.a_2, monthIndex: Int) {
        val month = monthIndex.let { months[it] }
        // months and controller.monthKeys are read at the same index, so both lists must line up.
        // An index past either list throws.
        val key = monthIndex.let { controller.monthKeys[it] }
        // If a key has no cells, the month renders with no cells instead of failing.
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
