package app.account

import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.RecaptchaAPI
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ResetPasswordRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The field editors of the password reset form: 0 the e-mailed code, 1 the new password, 2 its repeat. */
typealias AccountFieldAction = CodeFieldUpdater

/** Once the code and new password are accepted, shows [message] and leaves through [onDone]. */
suspend fun AccountViewModel.init(onDone: () -> Any?, snackbar: SnackbarHostState, message: String) {
    readOnlyEvents.collect { event ->
        if (event === TokenReceivedEvent) {
            snackbar.showSnackbar(message)
            onDone()
        }
    }
}

/** Mails a new code to [email], behind a password-reset reCAPTCHA token as the first request. */
fun AccountViewModel.resendCode(activity: Activity?, email: String) {
    state.update { it.copy(isResendLoading = true) }
    RecaptchaAPI.getPasswordResetToken(activity, { token: String ->
        viewModelScope.launch {
            accountAPI.requestPasswordReset(ResetPasswordRequest(email, token))
                .handleErrors { _, _ -> state.update { it.copy(isResendLoading = false, errorCode = PasswordResetErrorMapper.Unknown) } }
                .collect { state.update { it.copy(isResendLoading = false) } }
        }
    }) {
        state.update { it.copy(isResendLoading = false, errorCode = PasswordResetErrorMapper.TokenNotRecovered) }
    }
}
