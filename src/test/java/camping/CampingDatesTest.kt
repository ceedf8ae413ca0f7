package camping

import android.app.Activity
import android.content.Intent
import com.seltalor.r1smobile.activities.camping.CampingAvailabilityActivity
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.camping.clearButton
import com.seltalor.r1smobile.activities.camping.confirmButton
import com.seltalor.r1smobile.activities.camping.continueButton
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.datepicker.CalendarCellView
import com.seltalor.r1smobile.datepicker.MonthCellDescriptor
import app.icons.CampingDatesErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reservations.Screen
import java.util.Calendar
import host.HostTest

/** On the camping dates calendar, an arrival and a departure tapped give a range of nights to continue with; a day-use day goes on. */
@RunWith(RobolectricTestRunner::class)
class CampingDatesTest : HostTest() {
    @Test
    fun twoTappedDaysSelectTheirRange() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampingDatesActivity::class.java)
            .putExtra("campgroundId", "232463").putExtra("campsiteId", "1001")
        val dates = Screen.open(CampingDatesActivity::class.java, intent)
        Screen.texts(dates, 3000)
        val seen = mutableListOf<String>()
        fun tapDay(daysAhead: Int) {
            val cell = dayCell(dates, daysAhead)
            cell.performClick()
            Screen.texts(dates, 300)
            seen += "${cell.tag} clickable=${cell.isClickable} listener=${cell.hasOnClickListeners()} -> ${dates.getBinding().calendar.getSelectedDates()}"
        }
        tapDay(3)
        tapDay(5)
        val selected = dates.getBinding().calendar.getSelectedDates()
        assertEquals(seen.toString(), 3, selected.size)
        assertEquals("Continue", dates.getBinding().selectButton.text.toString())
    }

    /** A failed campground fetch starts no month loading of its own: the releases and rates fetched next lead there. */
    @Test
    fun failedCampgroundFetchStartsNoSecondRunOfMonths() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampingDatesActivity::class.java).putExtra("campgroundId", "232463")
        val dates = Screen.open(CampingDatesActivity::class.java, intent)
        repeat(50) { if (!dates.hasUserSelection) Screen.texts(dates, 200) }
        val months = dates.selectionCounter
        CampingDatesErrorHandler(dates, 2).invoke(null, RuntimeException("campground"))
        Screen.texts(dates, 2000)
        assertEquals(months, dates.selectionCounter)
    }

    /** Day use: a tapped open day of the picnic area goes on, with its date, to the sites of that day. */
    @Test
    fun tappedDayUseDayGoesOnToItsSites() {
        val dates = dayUseWithADayPicked()
        dates.binding.footerRow.continueButton.performClick()
        val next = shadowOf(dates).nextStartedActivity
        assertEquals(CampingAvailabilityActivity::class.java.name, next?.component?.className)
        assertEquals(dates.binding.calendar.selectedDate, next.getSerializableExtra("date"))
        Screen.open(CampingAvailabilityActivity::class.java, next)
        val saved = searchAPI.getLatestSearchRequest()
        assertTrue("the campground's list takes the day only with an end: $saved", !saved.startDate.isNullOrBlank() && !saved.endDate.isNullOrBlank())
    }

    /** Day use: after the header's button fetches the picked day's month again, the day stays picked and its buttons enabled. */
    @Test
    fun dayUseRefetchKeepsThePickedDaysButtons() {
        val dates = dayUseWithADayPicked()
        dates.binding.headerRow.confirmButton.performClick()
        Screen.texts(dates, 3000)
        assertEquals(1, dates.binding.calendar.selectedDates.size)
        assertTrue(dates.binding.headerRow.confirmButton.isEnabled)
        assertTrue(dates.binding.headerRow.clearButton.isEnabled)
    }

    /** The picnic area's one-day calendar, its availability loaded and the day three days ahead picked. */
    private fun dayUseWithADayPicked(): DayUseDatesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DayUseDatesActivity::class.java).putExtra("campgroundId", "10067346")
        val dates = Screen.open(DayUseDatesActivity::class.java, intent)
        Screen.texts(dates, 3000)
        dayCell(dates, 3).performClick()
        return dates
    }

    private fun dayCell(activity: Activity, daysAhead: Int): CalendarCellView {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysAhead) }
        return Screen.views(activity.window.decorView).filterIsInstance<CalendarCellView>().first {
            val tag = it.tag as? MonthCellDescriptor
            val at = Calendar.getInstance().apply { time = tag?.date ?: java.util.Date(0) }
            tag?.isCurrentMonth == true && at.get(Calendar.YEAR) == day.get(Calendar.YEAR) && at.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
        }
    }
}
