package app.search.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.ChallengeRequest
import com.seltalor.r1smobile.model.ChallengeResponse
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The wallet unlock: the user proves a saved card by its last four digits and its expiry, which
 * the server checks (cart challenge). A pass unlocks the wallet; a miss uses up one of the
 * attempts the server allows.
 */
class SearchFilterState : ViewModel() {
    /** The last four digits, the expiry month and the expiry year as typed or picked. */
    var languageTags = ""
    var languageTags2 = ""
    var languageTags3 = ""

    private val years: List<String> = Calendar.getInstance().get(Calendar.YEAR).let { now -> (now..now + 10).map { it.toString() } }

    private val mutableUiState = MutableStateFlow<LockUiState>(LockUiState.Input(years = years))
    val uiState: StateFlow<LockUiState> = mutableUiState.asStateFlow()

    private val results = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /** true once the wallet is unlocked, false after each failed check. */
    val unlockResults: SharedFlow<Boolean> = results

    var lastState: LockUiState? = null

    /** Another try is allowed until the server's attempt count runs out. */
    val canRetry: Boolean get() = !CreditCardPreference.isAttemptLimitExceeded()

    var query: String
        get() = languageTags
        set(value) { languageTags = value }

    fun onInputChange(value: String) = FieldUpdater(this, 0).invoke(value)

    fun onMonthSelected(value: String) = FieldUpdater(this, 1).invoke(value)

    fun onYearSelected(value: String) = FieldUpdater(this, 2).invoke(value)

    fun applyFilter() = updateState()

    fun onUiStateChanged(state: LockUiState) {
        lastState = state
    }

    /** Rebuilds the form from the three fields; it is valid with four digits, a month and a year. */
    fun updateState() {
        val valid = languageTags.length == 4 && languageTags.all { it.isDigit() } && languageTags2.isNotEmpty() && languageTags3.isNotEmpty()
        mutableUiState.value = LockUiState.Input(languageTags, languageTags2, languageTags3, years, valid)
    }

    fun onSubmitClicked() = submit()

    /** Sends the card check; nothing is sent while the form is incomplete. */
    fun submit() {
        val current = mutableUiState.value as? LockUiState.Input ?: return
        if (!current.isValid) return
        mutableUiState.value = LockUiState.Loading
        viewModelScope.launch {
            val month = languageTags2.padStart(2, '0')
            var response: ChallengeResponse? = null
            var failed = false
            cartAPI.challenge(ChallengeRequest(languageTags, "$month/$languageTags3"))
                .handleErrors { _, _ -> failed = true }
                .collect { response = it }
            val unlocked = !failed && response?.ok == true && response?.error == null
            if (unlocked) {
                CreditCardPreference.setWalletLocked(false)
            }
            // The server keeps the attempt count; the card sync brings it and the cards back.
            SyncService.shared().syncCards()
            updateState()
            results.emit(unlocked)
        }
    }

    /** Clears the form for another try. */
    fun retry() {
        languageTags = ""
        languageTags2 = ""
        languageTags3 = ""
        updateState()
    }
}
