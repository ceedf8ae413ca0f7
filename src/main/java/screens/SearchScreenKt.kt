/*
 * Adapts the search bar for callers that hold a composer. It runs the bar through invokeComposable
 * with that composer and turns the nullable handlers into non-null lambdas.
 */
package screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.actions.invokeComposable
import app.search.suggest.ActivityAction
import app.search.suggest.SearchInputHandler
import app.search.ui2.showSearchBar
import callbacks.SearchLambda

/** Entry of the search bar for hand-written composable lambdas, which pass the composer. */
object SearchScreenKt {
    fun SearchScreenContent(
        searchText: String,
        onSearchTextChange: SearchInputHandler?,
        onBackClick: ActivityAction?,
        onCancelClick: SearchLambda?,
        onSearchAction: () -> Unit,
        isSearchFocused: Boolean,
        onFocusChange: SearchInputHandler?,
        focusRequester: FocusRequester,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) = invokeComposable(composer) {
        // A null handler becomes a lambda that does nothing through ?.invoke, and a null modifier
        // falls back to the empty Modifier.
        showSearchBar(
            searchText,
            { onSearchTextChange?.invoke(it) },
            { onBackClick?.invoke() },
            { onCancelClick?.invoke() },
            onSearchAction,
            isSearchFocused,
            { onFocusChange?.invoke(it) },
            focusRequester,
            modifier ?: Modifier,
        )
    }
}
