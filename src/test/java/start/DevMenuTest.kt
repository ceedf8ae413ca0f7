/*
 * Checks the developer menu's routing. Each test row is dispatched into a freshly set-up
 * DevMenuActivity, and Robolectric's shadow then reports which activity the menu started and
 * whether the menu is finishing.
 */
package start

import app.callbacks2.LambdaDispatcher
import app.dev.DevMenuItem
import com.seltalor.r1smobile.activities.compose.calendar.CalendarPickerSampleActivity
import com.seltalor.r1smobile.activities.dev.DevMenuActivity
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each row of the developer menu opens its sample, and the menu closes. */
@RunWith(RobolectricTestRunner::class)
class DevMenuTest {
    /**
     * A new menu is built on every call, so one row's started intent and finishing state never
     * carry over into the next. The pair holds the started activity's class name (null when the
     * intent has no component) and the menu's finishing flag.
     */
    private fun open(item: DevMenuItem): Pair<String?, Boolean> {
        val menu = Robolectric.buildActivity(DevMenuActivity::class.java).setup().get()
        LambdaDispatcher(menu, 8).invoke(item)
        return shadowOf(menu).nextStartedActivity.component?.className to menu.isFinishing
    }

    @Test
    fun rowsOpenTheirSamples() {
        val (picker, closed) = open(DevMenuItem.SearchDatesPicker)
        assertEquals(CalendarPickerSampleActivity::class.java.name, picker)
        assertTrue(closed)
        // For the second row only the target class is asserted, not whether the menu closed.
        assertEquals(SearchDatesComposeActivity::class.java.name, open(DevMenuItem.SearchDates).first)
    }
}
