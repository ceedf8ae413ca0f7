/*
 * Fills a lazy list for the pass landing screen. A spacer item always comes first, and the
 * remaining items depend on the selected tab's ordinal. Ordinal 0 adds a dropdown header, followed
 * by either one loading item or one item per pass. Ordinal 1 adds a single content item, and any
 * other ordinal throws NoWhenBranchMatchedException.
 */
package app.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.pass.PassLambdas

class PassListContent(
    @JvmField val uiState: PassLandingNewUiState,
    @JvmField val horizontalPadding: Float,
    @JvmField val verticalPadding: Float,
    @JvmField val onReadMoreToggle: Function0<Unit>,
    @JvmField val onOpenWhichPass: Function0<Unit>,
    @JvmField val onPassLearnMore: Function1<BelbenorPassItemUi, Unit>,
    @JvmField val onPassAddToCart: Function1<BelbenorPassItemUi, Unit>,
    @JvmField val onOpenTalvaNex: Function0<Unit>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        val f = this.horizontalPadding
        val f2 = this.verticalPadding
        lazyColumn.item(null, null, composableLambdaInstance(1877559308, true, SpacerItem(f, f2)).asItem())
        when (this.uiState.selectedTab.ordinal) {
            0 -> {
                lazyColumn.item(null, null, composableLambdaInstance(1713064452, true, DropdownContentLambda(this.uiState, this.onReadMoreToggle, this.onOpenWhichPass, 0)).asItem())
                // While loading, the pass list is replaced by a single shared item, so no keys are
                // computed.
                if (this.uiState.isLoading) {
                    lazyColumn.item(null, null, ComposableSingletons.dialogBody.asItem())
                } else {
                    val list = this.uiState.passItems
                    // The key lambda must return non-null for every pass, because the !! below
                    // throws otherwise. Lazy lists also reject duplicate keys, so each pass needs
                    // a distinct key.
                    val keyLambda = PassLambdas(3)
                    val size = list.size
                    // Per-index key, content type and item content for the pass list
                    val key: (Int) -> Any = { keyLambda(list[it])!! }
                    val contentType: (Int) -> Any? = ItemLambda(0, list)
                    val itemContent = ListItemLambda(list, this.onPassLearnMore, this.onPassAddToCart, 0)
                    // The item count comes from the same list that key, contentType and
                    // itemContent index into, so index i always refers to list[i].
                    lazyColumn.items(size, key, contentType, composableLambdaInstance(-632812321, true, itemContent).asIndexedItem())
                }
            }
            1 -> lazyColumn.item(null, null, composableLambdaInstance(-1697195219, true, ContentLambda(0, this.onOpenTalvaNex)).asItem())
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
