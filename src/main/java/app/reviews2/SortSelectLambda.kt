/*
 * Handles a click on a sort option and always closes the menu afterwards by clearing the expanded
 * flag. Built with a view model and kind 0, it applies the sort itself; built with a callback, it
 * passes the chosen index on.
 */
package app.reviews2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SortSelectLambda : Function0<Unit> {
    private val kind: Int

    private val index: Int

    private val sortExpanded: MutableState<Boolean>

    private val captured: Any

    constructor(state: Any, index: Int, sortOptions: MutableState<Boolean>, kind: Int) {
        this.kind = kind
        this.captured = state
        this.index = index
        this.sortExpanded = sortOptions
    }

    constructor(index: Int, sortExpanded: MutableState<Boolean>, onValueSelected: (selected: Int) -> Unit) {
        this.kind = 1
        this.captured = onValueSelected
        this.index = index
        this.sortExpanded = sortExpanded
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val selectedSort = captured as RatingsReviewViewModel
                val sortOptions = selectedSort.sortOptions
                val currentState = selectedSort.state
                val request = selectedSort.request
                // Without a request nothing changes in the view model, but the menu still closes.
                if (request != null) {
                    // Compare-and-set loop: if another writer changes the state between the read
                    // and the write, the loop rereads and retries, so no concurrent update is
                    // lost.
                    while (true) {
                        val current = currentState.value
                        val newState = current.copy(sortIndex = index)
                        if (currentState.compareAndSet(current, newState)) break
                    }
                    // An index outside the options falls back to the first option; for example,
                    // index 7 of four options sorts by option 0. An empty options list throws
                    // here.
                    request.sort = sortOptions.getOrNull(index) ?: sortOptions.get(0)
                    request.startKey = ""
                    while (true) {
                        val currentState2 = currentState.value
                        val newState2 = currentState2.copy(reviews = emptyList(), isRefreshing = true)
                        if (currentState.compareAndSet(currentState2, newState2)) break
                    }
                    // Kind 3 makes LoadSummaryCoroutine call loadRatings, which reloads the list
                    // after the reviews were cleared and isRefreshing was set.
                    selectedSort.viewModelScope.launch(block = LoadSummaryCoroutine(selectedSort, 3))
                }
            }

            1 -> {
                (captured as (selected: Int) -> Unit).invoke(index)
            }

            else -> {
                (captured as (selected: Int) -> Unit).invoke(index)
            }
        }
        sortExpanded.value = false
    }
}
