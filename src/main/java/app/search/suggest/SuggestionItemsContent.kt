/*
 * Per-row content for a lazy list of suggestions. For the row at the given index, it builds click
 * and search callbacks and draws SuggestionItem with the current query text. It skips the row when
 * Compose reports the scope and index unchanged.
 */
package app.search.suggest

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import payment.DispatchLambda
import com.seltalor.r1smobile.model.SearchSuggestItemData
import kotlin.jvm.internal.Lambda
import screens.SuggestionsKt

/** Draws the suggestion row at the given index of the list. */
class SuggestionItemsContent(
    private val items: List<SearchSuggestItemData>,
    private val action: ActivityAction,
    private val text: State<String>,
    private val clickHandler: SuggestionClickHandler,
    private val viewModel: SearchSuggestViewModel
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller has not yet classified scope, composer.changed decides: 4 means it
        // changed and 2 means it is the same.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Index is classified the same way in the next bit field: 32 means changed and 16 means
        // the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The "same" values 2 and 16 are both part of 146. A row is skipped only when scope and
        // index are unchanged and the composer allows skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index comes from the lazy list, so items must be at least as long as the count
            // given to it.
            val o = items[index]
            composer.startReplaceGroup(-1268435126)
            val value = text.value
            // The click callback binds clickHandler to this row's item. A new callback is created
            // each time the row composes.
            val onClick = DispatchLambda(5, clickHandler, o)
            val onSearch = DeferredSearchLambda(viewModel, 0)
            SuggestionsKt.SuggestionItem(o, value, onClick, action, onSearch, composer, 8)
            composer.endReplaceGroup()
        }
    }
}
