package callbacks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.permit2.LorroVioSearchItem
import app.permit2.SearchLorroVioUiState
import app.search.ui2.CodeEntryContent
import app.search.ui2.SitePassCard
import handlers.ItemAction

/** The tree permit search list (kind 22): each state is a header over its permits; a tap goes to dispatch. */
class ListContent(
    private val kind: Int,
    private val uiState: SearchLorroVioUiState,
    private val dispatch: ItemAction,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        uiState.groups.forEach { group ->
            scope.item { CodeEntryContent(group.stateCode, uiState.query) }
            scope.items(group.permits) { permit: LorroVioSearchItem ->
                SitePassCard(permit, uiState.query, { dispatch(permit) })
            }
        }
    }
}
