package app.compose

import app.pass.PassLambdas

class PassListContent(
    @JvmField val uiState: PassLandingNewUiState,
    @JvmField val horizontalPadding: Float,
    @JvmField val verticalPadding: Float,
    @JvmField val onReadMoreToggle: Function0<Unit>,
    @JvmField val onOpenWhichPass: Function0<Unit>,
    @JvmField val onPassLearnMore: Function1<Any?, Unit>,
    @JvmField val onPassAddToCart: Function1<Any?, Unit>,
    @JvmField val onOpenTalvaNex: Function0<Unit>,
) : Function1<m0.e_2, Unit> {

    override fun invoke(lazyColumn: m0.e_2) {
        val f = this.horizontalPadding
        val f2 = this.verticalPadding
        // The spacer item is always added first, before any tab content.
        m0.e_2.k(lazyColumn, null, M0.a_2(SpacerItem(f, f2), 1877559308, true), 3)
        // Only ordinals 0 and 1 are handled, and any other tab ordinal throws.
        when (this.uiState.selectedTab.ordinal) {
            0 -> {
                m0.e_2.k(lazyColumn, null, M0.a_2(DropdownContentLambda(this.uiState, this.onReadMoreToggle, this.onOpenWhichPass, 0), 1713064452, true), 3)
                // While loading, a single placeholder item stands in for the whole pass list.
                if (this.uiState.isLoading) {
                    m0.e_2.k(lazyColumn, null, ComposableSingletons.dialogBody, 3)
                } else {
                    val list = this.uiState.passItems
                    val keyLambda = PassLambdas(3)
                    val size = list.size
                    // Per-index key, content type and item content for the pass list
                    val key = B0.U0_2(6, keyLambda, list)
                    val contentType = ItemLambda(0, list)
                    val itemContent = ListItemLambda(list, this.onPassLearnMore, this.onPassAddToCart, 0)
                    // size, key, contentType and itemContent all use the same list. This keeps the
                    // item count and the per-index lambdas in step.
                    lazyColumn.l(size, key, contentType, M0.a_2(itemContent, -632812321, true))
                }
            }
            1 -> m0.e_2.k(lazyColumn, null, M0.a_2(ContentLambda(0, this.onOpenTalvaNex), -1697195219, true), 3)
            else -> throw Dc.g_2(0)
        }
    }
}
