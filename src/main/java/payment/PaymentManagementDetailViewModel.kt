/*
 * Backs a card entry form: change handlers copy edited fields into one immutable UI state held in
 * a StateFlow, and saving posts the card to the wallet. Saving runs two network steps in order:
 * first a wallet token is fetched, then the card data built from the form is sent with that token.
 * Any failure ends edit mode and sets a visible error. Success requests a sync, ends edit mode and
 * emits a one-off event on the shared events flow.
 */
package payment

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.Callback
import app.compose.CallbackDispatcher
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import com.seltalor.r1smobile.model.PRSPaymentCardData
import com.seltalor.r1smobile.model.PRSWalletAddCardRequest
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar

class PaymentManagementDetailViewModel : ViewModel() {

    /**
     * The single source of form state; every handler replaces it through update with a copy, and
     * state exposes it read-only.
     */
    val uiState = MutableStateFlow<PaymentManagementDetailUiState>(init())
    val state = uiState.asStateFlow()

    private fun init(): PaymentManagementDetailUiState {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The current year and the nine years after it
        val yearRange = (currentYear until currentYear + 10).toMutableList()
        return PaymentManagementDetailUiState(
            availableYears = yearRange
        )
    }

    /**
     * Created without replay or buffer, so a save event emitted while nothing collects is not
     * delivered later.
     */
    private val events = MutableSharedFlow<CampgroundUiEvent>()
    val eventsFlow: SharedFlow<CampgroundUiEvent> = events.asSharedFlow()

    val _uiState get() = uiState

    /** Emits once a card has been saved. */
    val saveSuccess get() = eventsFlow

    /** A new card ("" as its id) starts empty; a saved card is not edited in place, its form starts empty too. */
    fun loadCard(cardId: String) = uiState.update { it.copy(isLoading = false, isEditMode = cardId.isNotEmpty()) }

    /**
     * Each change handler also clears the general error and that field's own error, so stale
     * messages disappear as the user edits.
     */
    fun onNameOnCardChange(name: String) = uiState.update { it.copy(nameOnCard = name, error = null, nameOnCardError = null) }

    fun onCardNumberChange(field: TextFieldValue) {
        Callback(1, this, javaClass, "onCardNumberChange", "onCardNumberChange(Landroidx/compose/ui/text/input/TextFieldValue;)V", 0, 3).invoke(field)
    }

    fun setExpirationMonthList(months: List<Pair<String, Int>>) {
        Callback(1, this, javaClass, "setExpirationMonthList", "setExpirationMonthList(Ljava/util/List;)V", 0, 4).invoke(months)
    }

    fun onExpirationMonthChange(month: Int) = uiState.update { it.copy(expirationMonth = month, error = null, expirationMonthError = null) }

    fun onExpirationYearChange(year: Int) = uiState.update { it.copy(expirationYear = year, error = null, expirationYearError = null) }

    /**
     * Keeps only digits, at most four: "12a34 5" becomes "1234".
     */
    fun onCvvChange(code: String) = uiState.update { it.copy(cvv = code.filter { c -> c.isDigit() }.take(4), error = null, cvvError = null) }

    /** Checks the form (every field error shows at once) and saves the card when it passes. */
    fun onSaveClick() {
        CallbackDispatcher(1, this).invoke()
    }

    /**
     * Another entry point to the same save flow.
     */
    suspend fun submitPayment() = saveCard()

    suspend fun saveCard() {
        // Keeps the last token response; the card is only posted once the token flow has completed
        var tokenResponse: PRSNewWalletCardTokenResponse? = null
        // On failure the handler logs and sets the error, and nothing is collected, so
        // tokenResponse stays null and the function returns at the next step.
        handleErrors(cartAPI.getNewWalletCardToken(), { apiError, throwable ->
            LogHelper.print(
                "PaymentManagementDetailViewModel",
                "Error getWalletToken -> ${apiError?.message ?: throwable?.message}"
            )
            uiState.update {
                it.copy(isEditMode = false, error = "Failed to get wallet token")
            }
        }).collect { tokenResponse = it }

        val response = tokenResponse ?: return
        // A token response that carries its own error shows it and stops before any card is
        // posted.
        if (response.error != null) {
            uiState.update { it.copy(isEditMode = false, error = response.error ?: "") }
        } else {
            // The first word is the first name, the rest is the last name
            val parts = uiState.value.nameOnCard.trim().split(" ")
            // "Ana Maria Lopez" gives "Ana" and "Maria Lopez"; a single word such as "Ana" gives
            // "Ana" with a last name of one space.
            val (firstName, lastName) = when (parts.size) {
                0 -> "" to " "
                1 -> parts[0] to " "
                else -> parts.first() to parts.drop(1).joinToString(" ")
            }

            // Drops the spaces or dashes used for grouping: "4111 1111" becomes "41111111".
            val cardNumber = uiState.value.cardNumber.text.filter { it.isDigit() }
            val expiryYear = uiState.value.expirationYear.toString().toIntOrNull() ?: 0

            val card = PRSPaymentCardData(
                holderFirstName = firstName,
                holderLastName = lastName,
                number = cardNumber,
                expirationYear = expiryYear,
                expirationMonth = uiState.value.expirationMonth,
                validationCode = uiState.value.cvv,
            )
            val token = response.token ?: ""

            // Every added card is sent with isDefault set, so it is requested as the default card.
            val addCardRequest = PRSWalletAddCardRequest(
                walletToken = token,
                isDefault = true,
                cardData = card,
            )
            // On failure the form leaves edit mode with a retry message; on each successful
            // response the app syncs, leaves edit mode and emits the event that saveSuccess
            // collectors receive.
            handleErrors(cartAPI.addWalletCard(addCardRequest), { apiError, throwable ->
                LogHelper.print(
                    "PaymentManagementDetailViewModel",
                    "Error postCard -> ${apiError?.message ?: throwable?.message}"
                )
                uiState.update {
                    it.copy(isEditMode = false, error = "Failed to save card. Please try again.")
                }
            }).collect { response ->
                LogHelper.print("PaymentManagementDetailViewModel", "Success postCard")
                SyncService
                    .shared()
                    .syncNow()
                uiState.update {
                    it.copy(isEditMode = false)
                }
                events.emit(CampgroundUiEvent)
            }
        }
    }
}
