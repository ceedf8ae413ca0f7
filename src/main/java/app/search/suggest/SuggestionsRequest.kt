package app.search.suggest

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchSuggestRequestData
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the suggestions for a query: recent searches for a blank query, otherwise the places and
 * the reservable entities the backend suggests for it.
 */
class SuggestionsRequest(
    private val viewModel: SearchSuggestViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (query.isBlank()) {
            viewModel._suggestions.value = SearchSuggestViewModel.buildSuggestions()
            viewModel._isLoading.value = false
            return
        }
        viewModel._isLoading.value = true
        searchAPI.searchSuggest(SearchSuggestRequestData(query, true), false)
            .handleErrors { _, _ -> viewModel._isLoading.value = false }
            .collect { result ->
                // An answer for an older query is dropped, so fast typing shows the latest one.
                if (result != null && viewModel.queryState.value == query) {
                    viewModel._suggestions.value = result.geoLocations + result.reservableEntities
                }
                viewModel._isLoading.value = false
            }
    }
}
