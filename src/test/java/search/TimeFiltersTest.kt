/*
 * Opens the time filters activity with two tours passed as JSON: the first starts at 0900 and
 * 1400, the second at 1630. It checks the result button and the filtered tour list as time-of-day
 * filters are ticked one after another.
 */
package search

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.utilities.FiltersConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import host.HostTest

/** Time filters of a tour list: a time of day keeps the tours that start then, and the button counts them. */
@RunWith(RobolectricTestRunner::class)
class TimeFiltersTest : HostTest() {
    @Test
    fun aTimeOfDayKeepsTheToursStartingThen() {
        val tours = """[{"tour_id": "5001", "tour_name": "Fiery Furnace", "purchase_minimums": null, "purchase_maximums": null,
            "availabilities_time": [{"tour_time": "0900"}, {"tour_time": "1400"}]},
            {"tour_id": "5002", "tour_name": "Sunset Walk", "purchase_minimums": null, "purchase_maximums": null,
            "availabilities_time": [{"tour_time": "1630"}]}]"""
        // selectedFilters and filteredTours are read from the activity class, not from an
        // instance, so the selection is cleared before opening and again at the end.
        TimeFiltersActivity.selectedFilters.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), TimeFiltersActivity::class.java)
            .putExtra("facilityId", "234623").putExtra("tours", tours)
        val screen = Screen.open(TimeFiltersActivity::class.java, intent)
        // With nothing ticked, both tours count.
        assertEquals("Show 2 Results", screen.binding.resultCountTextView.text.toString())

        // Finds the first TextView whose text is the filter's label and clicks its parent view,
        // the row that takes the click.
        fun tick(filter: com.seltalor.r1smobile.model.SearchFilter) =
            Screen.views(screen.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == filter.text }.let { (it.parent as View).performClick() }
        tick(FiltersConstants.FILTER_MORNING)
        assertEquals("Show 1 Results", screen.binding.resultCountTextView.text.toString())
        // Morning keeps only the tour with the 0900 start; distinct collapses repeats of the same
        // tour id before comparing.
        assertEquals(listOf("5001"), TimeFiltersActivity.filteredTours.map { it.tourId }.distinct())
        tick(FiltersConstants.FILTER_AFTERNOON)
        // Afternoon is ticked alongside morning, and both tours count again, the 1630 one
        // included.
        assertEquals("Show 2 Results", screen.binding.resultCountTextView.text.toString())
        TimeFiltersActivity.selectedFilters.clear()
    }
}
