/*
 * Holds the wallet screen's state in a StateFlow and sends its one-off events through a
 * SharedFlow. Construction starts a refresh at once. Deleting a card calls the API on the view
 * model scope, hands any failure to a UI callback and passes the result to a collector tied to the
 * deleted card.
 */
package payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.UiCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

typealias CardItem = PaymentCardItem

typealias CardItemActions = () -> Unit

typealias ScopedActionRunner = PaymentManagementViewModel

sealed interface PaymentEvent {
    data object CardDeleted : PaymentEvent

    data class Error(val message: String) : PaymentEvent
}

val CardRemovedEvent: PaymentEvent get() = PaymentEvent.CardDeleted

/** The saved cards of the wallet: loads them, and deletes one at a time. */
class PaymentManagementViewModel : ViewModel() {
    val _uiState = MutableStateFlow(PaymentManagementUiState(true, false, emptyList(), false, false, false, true))
    val uiState: StateFlow<PaymentManagementUiState> = _uiState
    val stateFlow get() = _uiState

    /**
     * The one extra buffer slot lets an event wait for a slow collector, so an emit need not
     * suspend while that slot is free.
     */
    val _events = MutableSharedFlow<PaymentEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<PaymentEvent> = _events

    init {
        refresh()
    }

    /**
     * Each call launches a new refresh job; calls that overlap are not merged.
     */
    fun refresh() {
        viewModelScope.launch(block = RefreshPaymentStateJob(this))
    }

    fun deleteCard(card: CardItem) {
        viewModelScope.launch {
            cartAPI.deleteWalletCard(card.id)
                .handleErrors(UiCallback(this@PaymentManagementViewModel, 9))
                .collect(WalletCardUpdateCollector(this@PaymentManagementViewModel, card))
        }
    }
}
