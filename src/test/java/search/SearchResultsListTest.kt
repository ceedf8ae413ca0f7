/*
 * Saves a query before opening the results list, waits three seconds for the backend search, then
 * checks which names and which count appear.
 */
package search

import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** The results list runs the saved search against the backend and shows what matched it. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsListTest : HostTest() {
    @Test
    fun theListShowsTheResultsOfTheSavedQuery() {
        searchAPI.saveSearchRequest(SearchRequestData().apply { q = "moraine" })
        val texts = Screen.texts(Screen.open(SearchResultsListComposeActivity::class.java), 3000)
        // Names are matched ignoring case; only the Moraine Park campground matches the query, so
        // the count reads "1 results".
        assertTrue(texts.toString(), texts.any { "MORAINE PARK CAMPGROUND".equals(it, true) })
        assertTrue(texts.toString(), texts.none { "GLACIER BASIN".equals(it, true) })
        assertTrue(texts.toString(), texts.any { it.startsWith("1 results") })
    }
}
