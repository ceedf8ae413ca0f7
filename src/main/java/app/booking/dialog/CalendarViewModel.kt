/*
 * Holds the settings for a calendar picker. It keeps the month count clamped to a range and passes
 * the flex-month keys through as given. It also exposes a toggle flow with a read-only view of the
 * same flow, and a date range that runs one calendar year from local midnight today.
 */
package app.booking.dialog

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Calendar
import java.util.Date

class CalendarViewModel(
    enabled: Boolean = false,
    monthCount: Int = 1,
    initialFlexMonthKeys: List<String> = emptyList(),
) : ViewModel() {
    val enabledFlow = MutableStateFlow(enabled)
    val monthState: StateFlow<Boolean> = enabledFlow.asStateFlow()
    /**
     * Clamps to 1..14, so 0 becomes 1 and 20 becomes 14.
     */
    val monthCount: Int = monthCount.coerceIn(1, 14)
    val flexMonthKeys: List<String> = initialFlexMonthKeys

    // Today at midnight.
    val startDate: Date = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }

    // One year after the start date.
    val endDate: Date = Calendar.getInstance().run {
        time = startDate
        add(Calendar.YEAR, 1)
        time
    }
}
