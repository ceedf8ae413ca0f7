/*
 * Handles each wallet card update response by removing the held card from the UI state by id and
 * recomputing the six-card limit flags. It then emits CardRemovedEvent and starts a sync.
 */
package payment

import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.PRSWalletCardUpdateResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class WalletCardUpdateCollector(
    private val viewModel: PaymentManagementViewModel,
    private val card: CardItem,
) : FlowCollector<PRSWalletCardUpdateResponse> {

    suspend fun removeCard() {
        viewModel._uiState.update { state ->
            val remaining = ArrayList<CardItem>()
            for (item in state.cards) {
                // Every item whose id matches is removed, so duplicate ids all disappear.
                if (item.id != card.id) {
                    remaining.add(item)
                }
            }
            state.copy(
                cards = remaining,
                showMaxCardsWarning = remaining.size >= 6,
                canAddCard = remaining.size < 6,
            )
        }
        viewModel._events.emit(CardRemovedEvent)
        SyncService.shared().syncNow()
    }

    /**
     * The response content is ignored; any emission triggers removal.
     */
    override suspend fun emit(value: PRSWalletCardUpdateResponse) {
        removeCard()
    }
}
