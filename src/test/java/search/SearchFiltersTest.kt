package search

import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.FiltersConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** A filter chosen on the filters screen narrows the backend's count, and showing the results saves it for the search. */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersTest : HostTest() {
    @Test
    fun bookingTypeCampingNarrowsTheCountAndIsSaved() {
        searchAPI.saveSearchFilters(mutableListOf())
        searchAPI.saveSearchRequest(SearchRequestData().apply { q = "Estes Park" })
        val screen = Screen.open(SearchFiltersComposeActivity::class.java)
        assertTrue(Screen.texts(screen, 1500).toString(), "Show 10 Results" in Screen.texts(screen, 0))

        val camping = FiltersConstants.FILTER_BOOKING_TYPE_CAMPING
        screen.viewModel.toggleFilter("booking_types", screen.viewModel.buildFilterKey(camping))
        // Aspen Glen, Moraine Park and Glacier Basin; the day-use picnic area is not camping.
        assertTrue(Screen.texts(screen, 1500).toString(), "Show 3 Results" in Screen.texts(screen, 0))

        // Saved for the search: the filter, and the app's marker that the filters were changed on this screen.
        screen.viewModel.viewResults(screen)
        assertEquals(listOf(camping.text, FiltersConstants.FILTER_CHANGED), searchAPI.savedSearchFilters.map { it.text })
        assertEquals(camping.filterExpression, searchAPI.savedSearchFilters.first().filterExpression)
    }
}
