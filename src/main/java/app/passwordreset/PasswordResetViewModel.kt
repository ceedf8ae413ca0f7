/*
 * Holds the reset form's state in a state flow and submits the new password together with the
 * reset-link token. Field edits go through ResetFieldUpdater. Submit checks the validation and the
 * token before it calls the account API, and a success is signalled on a separate shared flow.
 */
package app.passwordreset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.password.PasswordValidation
import app.password.PasswordViewModel
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.PasswordResetWithTokenRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sets a new password from the token of an e-mailed reset link.
 */
class PasswordResetViewModel : ViewModel() {
    /**
     * Starts with empty fields, default validation, loading off and no error.
     */
    val _uiState = MutableStateFlow(PasswordResetUiState("", "", PasswordValidation(), false, null))
    val uiState = _uiState.asStateFlow()
    /**
     * Has no replay and no buffer, so a success emitted while nothing is collecting is dropped.
     */
    val resetSuccess = MutableSharedFlow<Unit>()

    /**
     * Index 0 selects the new-password field and 1 selects the confirmation field.
     */
    fun onNewPasswordChange(text: String) = ResetFieldUpdater(this, 0).invoke(text)

    fun onConfirmPasswordChange(text: String) = ResetFieldUpdater(this, 1).invoke(text)

    fun submit(token: String?, errorMessage: String) {
        val current = _uiState.value
        // A null or empty token fails the same way as an invalid password: the caller's
        // errorMessage is shown and no request is made.
        if (!current.validation.isValid || token.isNullOrEmpty()) {
            _uiState.update { it.copy(errorMessage = errorMessage) }
            return
        }
        // Clears any earlier error before the request starts.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            // The request uses the state captured at the start of submit, so edits made while it
            // runs are not sent.
            accountAPI.resetPasswordWithToken(PasswordResetWithTokenRequest(token = token, password = current.password), token)
                .handleErrors { _, _ -> _uiState.update { it.copy(isLoading = false, errorMessage = errorMessage) } }
                .collect {
                    _uiState.update { it.copy(isLoading = false) }
                    // Loading is switched off before the success event, so the state is already
                    // settled when collectors react.
                    resetSuccess.emit(Unit)
                }
        }
    }
}
