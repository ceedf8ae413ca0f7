/*
 * Holds the card form's state: field values, per-field error messages, loading and saving flags,
 * and the lists that feed the month and year pickers.
 */
package payment

import app.card.CardNumberField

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
    val availableYears: List<String>,
    val monthText: String = "",
    val monthTextError: String? = null,
    val errorMessage: String? = null,
    val months: List<Pair<*, Int>> = emptyList(),
    val expirationMonthSpinner: Int = 0,
    val expirationYearSpinner: Int = 0,
    val displayCvvCode: String = "",
) {
    /**
     * Builds an empty form in edit mode with no errors. The month list runs "01" to "12" and the
     * first year is preselected, or 0 if the list is empty; years are turned into strings. For
     * example, years [25, 26] give expirationYear 25 and availableYears ["25","26"].
     * expirationMonth starts at 0.
     */
    constructor(availableYears: List<Int>) : this(
        isSaving = false,
        isEditMode = true,
        error = null,
        nameOnCard = "",
        cardNumber = CardNumberField(),
        expirationMonthList = (1..12).map { it.toString().padStart(2, '0') },
        expirationMonth = 0,
        expirationYear = availableYears.firstOrNull() ?: 0,
        cvv = "",
        nameOnCardError = null,
        cardNumberError = null,
        expirationMonthError = null,
        expirationYearError = null,
        cvvError = null,
        availableYears = availableYears.map { it.toString() },
    )
}
