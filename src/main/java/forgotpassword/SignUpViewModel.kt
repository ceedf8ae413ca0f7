/*
 * Keeps the forgot-password screen state in one MutableStateFlow and exposes it read-only as
 * uiState. submit checks the e-mail held in that state. Only a valid e-mail turns loading on and
 * asks RecaptchaAPI for a token, passing a ForgotPasswordActions of kind 1 and a lambda that
 * reports a failed token. resetPassword sends the request and ends loading with either an error
 * message or success. onSuccessDialogConfirmed clears the success flags before it navigates.
 */
package forgotpassword

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.auth.nav.NavActionLambda
import com.seltalor.r1smobile.api.RecaptchaAPI
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ResetPasswordRequest
import com.seltalor.r1smobile.utilities.isValidEmail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Forgot password: asks the server to mail a reset link to the typed e-mail, behind a reCAPTCHA
 * token.
 */
class SignUpViewModel : ViewModel() {
    /**
     * The starting state has an empty e-mail, and every other field is false or null.
     */
    val uiStateFlow = MutableStateFlow(ForgotPasswordUiState("", false, null, null, false, false))
    val uiState = uiStateFlow.asStateFlow()

    fun onEmailChanged(email: String) = ForgotPasswordActions(this, 0).invoke(email)

    /** A blank or malformed e-mail only shows its error; a valid one requests a token and sends. */
    fun submit(activity: Activity?) {
        // Validation uses the e-mail stored in the flow when submit runs. Blank is tested before
        // format, so an empty e-mail gets "Email is required" rather than "not valid".
        val email = uiStateFlow.value.email
        when {
            email.isBlank() -> uiStateFlow.update { it.copy(emailError = "Email is required") }
            !email.isValidEmail() -> uiStateFlow.update { it.copy(emailError = "Email is not valid") }
            else -> {
                // A previous error is cleared when loading starts. The failure lambda below turns
                // loading off again.
                uiStateFlow.update { it.copy(isLoading = true, error = null) }
                RecaptchaAPI.getPasswordResetToken(activity, ForgotPasswordActions(this, 1)) {
                    uiStateFlow.update { it.copy(isLoading = false, error = "Error getting token. Please try again.") }
                }
            }
        }
    }

    suspend fun resetPassword(request: ResetPasswordRequest) {
        // Both outcomes set isLoading to false. The not-found text is chosen only when the error
        // message contains "user not found" in any case, so "User Not Found" matches. A null error
        // or message gets the general text.
        accountAPI.requestPasswordReset(request)
            .handleErrors { error, _ ->
                val message = if (error?.message?.contains("user not found", ignoreCase = true) == true) {
                    "User not found. Please check your email or sign up."
                } else {
                    "An error occurred. Please try again later."
                }
                uiStateFlow.update { it.copy(isLoading = false, error = message) }
            }
            .collect { uiStateFlow.update { it.copy(isLoading = false, success = true) } }
    }

    /** Closes the success dialog and leaves the screen. */
    fun onSuccessDialogConfirmed(navActions: NavActionLambda) {
        // Both flags are cleared before navActions runs, so the state no longer holds the success.
        uiStateFlow.update { it.copy(success = false, navigateToCheckYourEmail = false) }
        navActions.invoke()
    }
}
