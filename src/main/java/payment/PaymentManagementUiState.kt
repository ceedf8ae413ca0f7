/*
 * Immutable snapshot of the payment screen's loading flags, saved cards and card-limit flags,
 * replaced only through copy.
 */
package payment

data class PaymentManagementUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val cards: List<CardItem>,
    val isWalletLocked: Boolean,
    val isAttemptLimitExceeded: Boolean,
    val showMaxCardsWarning: Boolean,
    val canAddCard: Boolean,
)
