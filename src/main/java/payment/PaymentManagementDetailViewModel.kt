package payment

import androidx.lifecycle.ViewModel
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
import java.util.Calendar

class PaymentManagementDetailViewModel : ViewModel() {

    /**
     * Built once when the view model is created, so the year list does not move on if the year
     * changes while it is alive.
     */
    private val uiState = MutableStateFlow<PaymentManagementDetailUiState>(init())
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
     * With no replay, an event emitted while nothing is collecting is lost.
     */
    private val events = MutableSharedFlow<CampgroundUiEvent>()
    val eventsFlow: SharedFlow<CampgroundUiEvent> = events.asSharedFlow()

    suspend fun saveCard() {
        // Keeps the last token response; the card is only posted once the token flow has completed
        var tokenResponse: PRSNewWalletCardTokenResponse? = null
        handleErrors(cartAPI.getNewWalletCardToken(), { apiError, throwable ->
            LogHelper.print(
                "PaymentManagementDetailViewModel",
                "Error getWalletToken -> ${apiError?.message ?: throwable?.message}"
            )
            uiState.update {
                it.copy(isEditMode = false, error = "Failed to get wallet token")
            }
        }).collect { tokenResponse = it }

        // If the token flow emitted nothing, return without posting a card.
        val response = tokenResponse ?: return
        // An error in the token response ends the save here and keeps the card unposted.
        if (response.error != null) {
            uiState.update { it.copy(isEditMode = false, error = response.error ?: "") }
        } else {
            // The first word is the first name, the rest is the last name
            val parts = uiState.value.nameOnCard.trim().split(" ")
            // For example, "Ann Lee Smith" gives "Ann" and "Lee Smith". A one-word name gives a
            // last name of a single space.
            val (firstName, lastName) = when (parts.size) {
                0 -> "" to " "
                1 -> parts[0] to " "
                else -> parts.first() to parts.drop(1).joinToString(" ")
            }

            // Keeps only digits, so "1234 5678" is sent as "12345678".
            val cardNumber = uiState.value.cardNumber.text.filter { it.isDigit() }
            // An expiration year that does not parse as a number is sent as 0.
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

            val addCardRequest = PRSWalletAddCardRequest(
                walletToken = token,
                isDefault = true,
                cardData = card,
            )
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
                // On success, start a sync, leave edit mode, then emit the event. The UI therefore
                // sees the new state before the event arrives.
                SyncService
                    .shared()
                    .syncNow()
                uiState.update {
                    it.copy(isEditMode = false)
                }
                // This suspends until every current collector has received the event.
                events.emit(CampgroundUiEvent)
            }
        }
    }
}
