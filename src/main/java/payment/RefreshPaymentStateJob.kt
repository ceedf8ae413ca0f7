/*
 * Refreshes the payment screen's state from the wallet store. It first marks the state as loading,
 * then calls syncCards and reads the lock and attempt-limit flags from CreditCardPreference. A
 * locked wallet clears the card list. Otherwise each saved wallet card becomes a display CardItem,
 * and the six-card limit flags are recomputed.
 */
package payment

import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.utilities.formatDateFromFourDigit
import com.seltalor.r1smobile.utilities.isExpired
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import common.walletEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import wallet.SavedWalletCard

class RefreshPaymentStateJob(private val viewModel: PaymentManagementViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is ignored; this overload only forwards the view model.
     */
    constructor(viewModel: PaymentManagementViewModel, continuation: Any?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = viewModel._uiState
        // Loading is set before the sync, so the screen shows progress while cards are fetched.
        uiState.update { it.copy(isLoading = true) }
        SyncService.shared().syncCards()
        val creditCardPreference = CreditCardPreference
        val walletLocked = creditCardPreference.isWalletLocked()
        val attemptLimitExceeded = creditCardPreference.isAttemptLimitExceeded()
        if (walletLocked) {
            // The locked branch leaves showMaxCardsWarning and canAddCard at their previous
            // values.
            uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    cards = emptyList(),
                    isWalletLocked = true,
                    isAttemptLimitExceeded = attemptLimitExceeded,
                )
            }
        } else {
            val cards = ArrayList<CardItem>()
            for (entry in creditCardPreference.walletEntries()) {
                val cardItem = if (entry is SavedWalletCard) {
                    val walletCard = entry.card
                    // Missing card fields become empty strings, so CardItem never receives nulls.
                    val lastFour = walletCard.lastFour ?: ""
                    val brand = walletCard.brand ?: ""
                    val expirationDate = walletCard.expirationDate ?: ""
                    // An empty expiration is neither checked nor formatted: "" yields expired =
                    // false and a formatted date of "".
                    val expired = expirationDate.length > 0 && expirationDate.isExpired()
                    val formattedExpiration = if (expirationDate.length > 0) expirationDate.formatDateFromFourDigit() else ""
                    // With lastFour "1234", the masked number is "**** **** **** 1234"; a null
                    // lastFour leaves only the mask.
                    CardItem(
                        walletCard.entryId ?: "",
                        "**** **** **** " + lastFour,
                        brand,
                        lastFour,
                        formattedExpiration,
                        expired,
                        entry,
                    )
                } else {
                    // Entries that are not SavedWalletCard are dropped from the list.
                    null
                }
                if (cardItem != null) {
                    cards.add(cardItem)
                }
            }
            uiState.update {
                // isAttemptLimitExceeded takes the freshly read preference value. Six
                // cards give a warning of true and canAddCard of false.
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    cards = cards,
                    isWalletLocked = false,
                    isAttemptLimitExceeded = attemptLimitExceeded,
                    showMaxCardsWarning = cards.size >= 6,
                    canAddCard = cards.size < 6,
                )
            }
        }
    }
}
