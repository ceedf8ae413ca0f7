/*
 * Renders one row of a lazy list, choosing the row's composable by kind and casting items[index]
 * and both callback arguments to what that kind expects. Depending on kind, those arguments are
 * click handlers, a search state, spacing dimensions or a store handed to DispatchLambda. The
 * caller must therefore pair each kind with matching values, or the casts throw. Every click
 * handler is built around the row's own item, so each row's callback carries that item.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.search.ui2.SearchResultsEmptyStateCard
import app.search.ui2.SitePassCard
import app.search.compose.SearchResultsCardModel
import app.searchsuggestions.SearchSuggestion
import app.searchsuggestions.title
import app.permit2.SearchLorroVioUiState
import app.permit2.LorroVioSearchItem as SitePassItem
import app.theme.Dimens
import app.theme.LocalR1SColors
import app.bridenia.CheckboxItem
import app.bridenia.CounterItem
import app.bridenia.DividerItem
import app.bridenia.EmptyPaddedItem
import app.bridenia.GapItem
import app.bridenia.HeaderItem
import app.bridenia.HeaderTopItem
import app.bridenia.ItemChangeLambda
import app.bridenia.PreferenceListItem
import app.bridenia.TitleItem
import app.ui2.BodyText
import app.ui2.Counter
import app.ui2.Divider
import app.ui2.EmptyPaddedBox
import app.ui2.Gap
import app.ui2.Heading
import app.ui2.LabeledSwitch
import app.ui2.Title

/**
 * primaryCallback and secondaryCallback are untyped because their role changes with kind; each
 * branch shows the cast it performs.
 */
class ListItemLambda(
    private val items: List<Any?>,
    private val primaryCallback: Any?,
    private val secondaryCallback: Any?,
    private val kind: Int,
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope?, index: Int, composer: Composer?, changed: Int) {
        // A null composer throws before any row is drawn.
        invokeComposable(composer!!) {
        when (kind) {
            0 -> {
                // Kind 0 wraps each handler together with this card and a distinct kind, 0 for the
                // primary and 1 for the secondary.
                val card = items[index] as BelbenorPassItemUi
                PassCard(
                    item = card,
                    onClick = DeferredCallback(primaryCallback as (Any?) -> Unit, card, 0),
                    onSecondaryClick = DeferredCallback(secondaryCallback as (Any?) -> Unit, card, 1),
                )
            }
            1 -> {
                // Kind 1 maps each preference item subtype to its widget. Checkbox changes go
                // through ItemChangeLambda with the primary callback and counter changes with the
                // secondary one. Any other subtype throws NoWhenBranchMatchedException.
                when (val item = items[index] as PreferenceListItem) {
                    is HeaderTopItem -> Heading(
                        text = item.title,
                    )
                    is HeaderItem -> Title(
                        text = item.title,
                    )
                    is TitleItem -> BodyText(
                        text = item.title,
                    )
                    is CheckboxItem -> LabeledSwitch(
                        text = item.title,
                        checked = item.isChecked,
                        onCheckedChange = ItemChangeLambda(
                            itemKind = 0,
                            delegate = primaryCallback as (Any?, Any?) -> Unit,
                            item = item,
                        ),
                    )
                    is CounterItem -> Counter(
                        text = item.title,
                        count = item.value,
                        onCountChanged = ItemChangeLambda(
                            itemKind = 1,
                            delegate = secondaryCallback as (Any?, Any?) -> Unit,
                            item = item,
                        ),
                    )
                    is EmptyPaddedItem -> EmptyPaddedBox(
                    )
                    is GapItem -> Gap(
                    )
                    is DividerItem -> Divider(
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val sitePass = items[index] as SitePassItem
                // Kind 2 uses primaryCallback as the search state, reading only its query, which
                // becomes the card's search text.
                val query = (primaryCallback as SearchLorroVioUiState).query
                // Keyed on the store and the pass, remember keeps the same click lambda across
                // recompositions until either one changes.
                val onClick = remember(secondaryCallback, sitePass) {
                    DispatchLambda(
                        kind = 2,
                        store = secondaryCallback,
                        include = sitePass,
                    )
                }
                SitePassCard(
                    item = sitePass,
                    searchText = query,
                    onClick = onClick,
                    modifier = Modifier,
                )
            }
            3 -> {
                val card = items[index] as SearchResultsCardModel
                // Kind 3 uses primaryCallback as the Dimens spacing set. Unlike the other
                // dispatching branches, it creates its DispatchLambda anew on every recomposition.
                val spacing = primaryCallback as Dimens
                SearchResultsEmptyStateCard(
                    item = card,
                    onClick = DispatchLambda(
                        kind = 4,
                        store = secondaryCallback,
                        include = card,
                    ),
                    modifier = Modifier.padding(
                        start = spacing.spacingMiniX,
                        end = spacing.spacingMiniX,
                        bottom = spacing.spacingMedium,
                    ),
                )
            }
            else -> {
                // Any other kind renders a search suggestion, and the roles swap: primaryCallback
                // is the dispatch store and secondaryCallback is the Dimens used for padding.
                val suggestion = items[index] as SearchSuggestion
                val textStyle = MaterialTheme.typography.body2
                val textColor = LocalR1SColors.current.text01
                // Keyed on the store and the suggestion, the same kind-7 dispatch lambda survives
                // recomposition.
                val onClick = remember(primaryCallback, suggestion) {
                    DispatchLambda(
                        kind = 7,
                        store = primaryCallback,
                        include = suggestion,
                    )
                }
                Text(
                    text = suggestion.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding((secondaryCallback as Dimens).spacingMedium),
                    color = textColor,
                    style = textStyle,
                )
            }
        }
        }
    }
}
