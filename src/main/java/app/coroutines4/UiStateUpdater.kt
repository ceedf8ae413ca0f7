/*
 * Callback that writes one input field of FavoriteGroupViewModel's state and then calls
 * applyFilters, so filteredResults, isEmpty and the loading flags are recomputed. kind picks the
 * field: 0 treats the argument as the search query, any other value as the result list. The
 * argument must match that kind, or the cast throws.
 */
package app.coroutines4

import com.seltalor.r1smobile.model.SearchResultItemData

class UiStateUpdater(
    val viewModel: FavoriteGroupViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val query = p1 as String
                val state = viewModel
                val stateFlow = state._uiState
                val update = stateFlow
                // Same compareAndSet retry as in the view model: on a concurrent change the copy
                // is rebuilt from the newer state.
                while (true) {
                    val old0 = (update).value
                    val old = old0 as FavoriteGroupUiState
                    val newState = old.copy(searchQuery = query)
                    if ((update).compareAndSet(old0, newState)) break
                }
                viewModel.applyFilters()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val results = p1 as List<SearchResultItemData>
                val state = viewModel
                val stateFlow = state._uiState
                val update = stateFlow
                while (true) {
                    val old0 = (update).value
                    val old = old0 as FavoriteGroupUiState
                    val newState = old.copy(results = results)
                    if ((update).compareAndSet(old0, newState)) break
                }
                viewModel.applyFilters()
            }
        }
    }
}
