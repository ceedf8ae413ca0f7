/*
 * Covers two flows around a saved search for the nights of Dec 28 to Dec 30. The first is the
 * results list, which shows each result's availability and narrows when its results chip is
 * tapped. The second is the dates screen, whose Flexible tab replaces the fixed dates with a night
 * count and a month.
 */
package search

import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.FiltersConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reservations.Screen
import host.HostTest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates saved for the search give each result its availability on those nights, and "Available only" drops the full ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SearchDatesTest : HostTest() {
    @Test
    fun datesGiveAvailabilityAndAvailableOnlyNarrows() {
        // The filter and the request are both saved before the activity is opened, so the search
        // the screen runs already carries them.
        searchAPI.saveSearchFilters(mutableListOf(FiltersConstants.FILTER_BOOKING_TYPE_CAMPING))
        searchAPI.saveSearchRequest(SearchRequestData().apply {
            q = "Estes Park"; startDate = "2026-12-28T00:00:00Z"; endDate = "2026-12-30T00:00:00Z"
        })
        val screen = Screen.open(SearchResultsListComposeActivity::class.java)
        val texts = Screen.texts(screen, 3000)
        // The two ISO dates are shown as one range: a start of 2026-12-28 and an end of 2026-12-30
        // become "Dec 28 - 30".
        assertTrue(texts.toString(), "Dec 28 - 30" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("3 results") })
        // Glacier Basin is booked both nights, Moraine Park one of them.
        assertTrue(texts.toString(), "Unavailable" in texts && "Partially Available" in texts)

        // Tapping the chip labelled "All results" switches to available only. The count drops from
        // 3 to 2, and the fully booked Glacier Basin leaves the list.
        assertTrue(Screen.tap(screen, "All results"))
        val available = Screen.texts(screen, 3000)
        assertTrue(available.toString(), available.any { it.startsWith("2 results") })
        assertTrue(available.toString(), available.none { "GLACIER BASIN CAMPGROUND".equals(it, true) })
    }

    /** Flexible dates: the nights and a month chosen on the Flexible tab replace the dates of the saved search. */
    @Test
    fun flexibleNightsAndMonthsReplaceTheDates() {
        searchAPI.saveSearchRequest(SearchRequestData().apply {
            q = "Estes Park"; startDate = "2026-12-28T00:00:00Z"; endDate = "2026-12-30T00:00:00Z"
        })
        val screen = Screen.open(SearchDatesComposeActivity::class.java)
        val now = Calendar.getInstance()
        // The labels are tapped in order, each after a 300 ms settle so it is on screen: the tab,
        // then the current month by its full US-English name, then Apply.
        for (text in listOf("Flexible", SimpleDateFormat("MMMM", Locale.US).format(now.time), "Apply")) {
            Screen.texts(screen, 300)
            assertTrue(text, Screen.tap(screen, text))
        }
        val request = searchAPI.latestSearchRequest
        // No nights count is tapped, so 1 is the count the tab starts with, and the start date is
        // cleared.
        assertNull(request.startDate)
        assertEquals(1, request.availNights)
        // Calendar.MONTH is zero-based, hence the +1; for example, July 2026 gives
        // "2026-07-01T00:00:00Z", the first of the month at midnight.
        assertEquals(listOf("%d-%02d-01T00:00:00Z".format(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)), request.availMonths)
        // Apply closes the dates screen.
        assertTrue(screen.isFinishing)
    }
}
