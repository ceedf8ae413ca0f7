package app.search.ui2

import androidx.lifecycle.viewModelScope
import app.ui.viewmodel.MfaBackupUiState
import app.ui.viewmodel.StateViewModel
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.MFACodeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/* The backup-code step of the MFA sign-in (TenDigitCodeScreen) over its view model. */

val StateViewModel.state: StateFlow<MfaBackupUiState> get() = stateView

/** Emits once the server accepted a backup code. */
val StateViewModel.verified: Flow<Any> get() = eventsView

fun StateViewModel.onCodeChanged(code: String) = stateFlow.update { it.copy(code = code, error = null) }

/** Sends the entered code for the sign-in that [identifier] names; a code that is not ten characters long only shows an error. */
fun StateViewModel.onVerifyClicked(identifier: String) {
    val code = stateFlow.value.code
    if (code.length != 10) {
        stateFlow.update { it.copy(error = "Code must be 10 characters") }
        return
    }
    stateFlow.update { it.copy(error = null, isLoading = true) }
    viewModelScope.launch {
        var failed = false
        var response: Any? = null
        accountAPI.mfaCode(MFACodeRequest(code, identifier))
            .handleErrors { _, _ -> failed = true }
            .collect { response = it }
        stateFlow.update { it.copy(isLoading = false, error = if (failed || response == null) "The code was not accepted" else null) }
        if (!failed && response != null) events.emit(response!!)
    }
}
