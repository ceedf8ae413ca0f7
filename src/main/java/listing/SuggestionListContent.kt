/*
 * Fills a lazy list with the search suggestions, acting as its LazyListScope content lambda. Each
 * entry becomes one SuggestionItem that shows the current query, passes a tap to the suggestion
 * handler and shares the location action.
 */
package listing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import app.search.suggest.ActivityAction
import app.search.suggest.DeferredSearchLambda
import app.search.suggest.SearchSuggestViewModel
import app.search.suggest.SuggestionClickHandler
import app.search.ui2.SuggestionItem
import com.seltalor.r1smobile.model.SearchSuggestItemData
import payment.DispatchLambda

/** The rows of the suggestions list: one SuggestionItem per entry, in order. */
class SuggestionListContent(
    private val suggestions: State<List<SearchSuggestItemData>>,
    private val onLocation: ActivityAction,
    private val query: State<String>,
    private val onSuggestion: SuggestionClickHandler,
    private val viewModel: SearchSuggestViewModel,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    /**
     * The suggestions state is read once per run of this content, so an empty list yields no rows.
     */
    override fun invoke(scope: LazyListScope) {
        // Rows follow the list's order and the index is ignored; each row reads the query when it
        // composes.
        scope.itemsIndexed(suggestions.value) { _, item ->
            SuggestionItem(item, query.value, DispatchLambda(5, onSuggestion, item), onLocation, DeferredSearchLambda(viewModel, 0))
        }
    }
}
