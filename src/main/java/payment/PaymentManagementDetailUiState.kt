package payment

import app.card.CardNumberField

/**
 * Only isLoading has a default; every other field must be supplied whenever this state is built.
 */
data class PaymentManagementDetailUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean,
    val isEditMode: Boolean,
    val error: String?,
    val nameOnCard: String,
    val cardNumber: CardNumberField,
    val expirationMonthList: List<String>,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvv: String,
    val nameOnCardError: String?,
    val cardNumberError: String?,
    val expirationMonthError: String?,
    val expirationYearError: String?,
    val cvvError: String?,
    val availableYears: List<String>
)
