package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.datepicker.CalendarCellView
import com.seltalor.r1smobile.datepicker.MonthCellDescriptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import java.util.Calendar
import host.HostTest

/** Job 27: on the camping dates calendar, an arrival and a departure tapped give a range of nights to continue with. */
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
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysAhead) }
            val cell = Screen.views(dates.window.decorView).filterIsInstance<CalendarCellView>().first {
                val tag = it.tag as? MonthCellDescriptor
                val at = Calendar.getInstance().apply { time = tag?.date ?: java.util.Date(0) }
                tag?.isCurrentMonth == true && at.get(Calendar.YEAR) == day.get(Calendar.YEAR) && at.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
            }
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
}
