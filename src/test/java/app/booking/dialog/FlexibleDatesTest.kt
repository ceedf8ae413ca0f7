/*
 * Tests flexible-date picking. TabAndNightsAction steps or resets a nights counter according to
 * its kind argument. CalendarViewModel clamps its month count and spans one year from midnight,
 * and SearchDatesFlagSetter switches the flexible tab flag held in monthState.
 */
package app.booking.dialog

import androidx.compose.runtime.mutableIntStateOf
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FlexibleDatesTest {

    @Test
    fun nightsStepWithinOneToFourteenAndResetByKind() {
        val nights = mutableIntStateOf(1)
        // Kind 0 decrements, but does not go below 1.
        TabAndNightsAction(nights, 0)()
        assertEquals(1, nights.intValue)
        // Kind 1 increments, and twenty presses stop at 14.
        repeat(20) { TabAndNightsAction(nights, 1)() }
        assertEquals(14, nights.intValue)
        TabAndNightsAction(nights, 0)()
        assertEquals(13, nights.intValue)
        // Kinds 3 and 4 reset the count: here 13 goes to 0, and then 0 goes to 1.
        TabAndNightsAction(nights, 3)()
        assertEquals(0, nights.intValue)
        TabAndNightsAction(nights, 4)()
        assertEquals(1, nights.intValue)
    }

    @Test
    fun calendarViewModelClampsTheMonthCountAndSpansOneYearFromMidnight() {
        // Month counts below 1 are raised to 1, and counts above 14 are lowered to 14.
        assertEquals(1, CalendarViewModel(monthCount = 0).monthCount)
        assertEquals(14, CalendarViewModel(monthCount = 20).monthCount)

        val viewModel = CalendarViewModel(monthCount = 3, initialFlexMonthKeys = listOf("2024-03-01T00:00:00Z"))
        val start = Calendar.getInstance().apply { time = viewModel.startDate }
        // The sum of hour, minute and second is 0 only when all three are 0, so this checks that
        // startDate falls at midnight. endDate must be exactly one calendar year later.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND))
        start.add(Calendar.YEAR, 1)
        assertEquals(start.time, viewModel.endDate)
        assertEquals(listOf("2024-03-01T00:00:00Z"), viewModel.flexMonthKeys)
    }

    @Test
    fun theFlexibleTabFollowsTheFlagSetters() {
        val viewModel = CalendarViewModel()
        assertFalse(viewModel.monthState.value)
        SearchDatesFlagSetter(viewModel, 1)()
        assertTrue(viewModel.monthState.value)
        SearchDatesFlagSetter(viewModel, 0)()
        assertFalse(viewModel.monthState.value)
    }
}
