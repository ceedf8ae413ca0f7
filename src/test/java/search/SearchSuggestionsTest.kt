/*
 * Checks the suggestions screen in two ways. With two saved searches, it lists them newest first
 * under recent searches, and once a query is set on its view model, the fetched suggestions come
 * from the backend. Separately, the suggestion click handler turns an entity item into filter
 * queries on the saved search.
 */
package search

import app.search.suggest.SuggestionClickHandler
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchSuggestItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** The suggestions screen lists the recent searches, and typed text brings the backend's matching places and entities. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsTest : HostTest() {
    @Test
    fun recentSearchesThenTypedSuggestions() {
        searchAPI.saveSearchRequest(SearchRequestData().apply { q = "moraine" })
        // This search is saved second, so it is the newest and must be listed above "moraine"; a
        // search with a location is shown by its location text.
        searchAPI.saveSearchRequest(SearchRequestData().apply { location = "Moab, UT"; lat = "38.5733"; lng = "-109.5498" })
        val screen = Screen.open(SearchSuggestComposeActivity::class.java)
        val texts = Screen.texts(screen, 1500)
        val shown = texts.map { it.lowercase() }
        assertTrue(texts.toString(), shown.containsAll(listOf("recent searches", "moab, ut", "moraine")))
        // Newest first.
        assertTrue(texts.toString(), shown.indexOf("moab, ut") < shown.indexOf("moraine"))

        // Sets the query and calls fetch directly instead of typing, then idles 1.5 s for the
        // backend's answer.
        screen.searchViewModel.query.value = "estes"
        screen.searchViewModel.fetchSuggestions("estes")
        Screen.texts(screen, 1500)
        assertEquals(listOf("Estes Park, CO"), screen.searchViewModel.suggestionsState.value.map { it.text })
    }

    @Test
    fun anEntitySuggestionSavesItsEntityFilters() {
        val screen = Screen.open(SearchSuggestComposeActivity::class.java)
        val item = SearchSuggestItemData().apply { name = "MORAINE PARK CAMPGROUND"; entityId = "232463"; entityType = "campground" }
        // The handler is called directly with a built item; its entity id and type end up as two
        // fq strings of the form key:value on the latest request.
        SuggestionClickHandler(screen, 1)(item)
        assertEquals(listOf("entity_id:232463", "entity_type:campground"), searchAPI.latestSearchRequest.fq)
    }
}
