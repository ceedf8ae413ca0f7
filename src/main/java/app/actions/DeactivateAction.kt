package app.actions

import app.coroutines4.FavoriteGroupViewModel
import kotlinx.coroutines.flow.update

/** Runs when the favorite group's load ends: the screen stops showing progress. */
class DeactivateAction(private val viewModel: FavoriteGroupViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel._uiState.update { it.copy(isLoading = false, isRefreshing = false) }
    }
}
