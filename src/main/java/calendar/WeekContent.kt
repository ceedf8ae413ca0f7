/*
 * Renders one week row by passing its cells, enabled state, deactivated days, colors and click
 * handler straight to showWeek.
 */
package calendar

import androidx.compose.runtime.Composable
import app.ui2.showWeek
import java.util.Date

class WeekContent(
    val week: List<CellDescriptor>,
    val isEnabled: Boolean,
    val deactivatedDays: List<Date>,
    val onDayClick: CalendarColors,
    val onDateClick: CellClickHandler,
    val flags: Int,
) {
    @Composable
    operator fun invoke() {
        showWeek(
            week = week,
            isEnabled = isEnabled,
            deactivatedDays = deactivatedDays,
            onDayClick = onDayClick,
            onDateClick = onDateClick,
        )
    }
}
