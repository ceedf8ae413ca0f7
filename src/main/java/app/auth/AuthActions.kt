package app.auth

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.text.input.TextFieldValue
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import kotlinx.coroutines.flow.update

fun AuthViewModel.onCodeChange(code: TextFieldValue) {
    mutableState.update { it.copy(code = code, error = null, showInvalidCodeError = false) }
}

fun AuthViewModel.onPinSubmit() {
    PinSubmitAction(this, 0).invoke()
}

/** Sends the sign-up again with a new reCAPTCHA token, which mails a new PIN. */
fun AuthViewModel.callRecaptchaToken(activity: Activity?, email: String, phone: String, firstName: String, lastName: String, optIn: Boolean) {
    RecaptchaTokenAction(this, activity, email, phone, firstName, lastName, optIn).invoke()
}

/** A validated PIN opens the set-password screen with the token that comes back. */
suspend fun AuthViewModel.navigate(activity: Activity?) {
    eventFlow.collect { event ->
        if (event is TokenReceivedEvent && activity != null) {
            activity.startActivity(
                Intent(activity, LoginSignupSetPasswordActivity::class.java)
                    .putExtra(LoginSignupSetPasswordActivity.CONFIRMATION_CODE_KEY, event.token)
            )
        }
    }
}
