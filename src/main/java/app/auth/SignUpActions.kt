package app.auth

import android.app.Activity
import app.actions.UiCallback
import com.seltalor.r1smobile.api.RecaptchaAPI
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SignUpRequest
import kotlinx.coroutines.flow.update

fun PhoneFormViewModel.onFirstNameChange(value: String) = SignUpFormCallback(this, 0).invoke(value)

fun PhoneFormViewModel.onLastNameChange(value: String) = SignUpFormCallback(this, 1).invoke(value)

fun PhoneFormViewModel.onEmailChange(value: String) = SignUpFormCallback(this, 2).invoke(value)

fun PhoneFormViewModel.onPhoneChange(value: String) = SignUpFormCallback(this, 3).invoke(value)

fun PhoneFormViewModel.onOptInChange(value: Boolean) = SignUpFormCallback(this, 4).invoke(value)

/**
 * Sends the form once a sign-up reCAPTCHA token arrives; without a token only an error shows.
 */
fun PhoneFormViewModel.onAction(activity: Activity?) {
    mutableState.update { it.copy(isLoading = true, error = null) }
    RecaptchaAPI.getSignUpToken(activity, SignUpFormCallback(this, 5)) {
        mutableState.update { it.copy(isLoading = false, error = "Error getting token.") }
    }
}

/**
 * A created account that still needs its PIN goes on to PIN validation; otherwise the e-mail has to
 * be checked.
 */
@Suppress("UNCHECKED_CAST")
suspend fun PhoneFormViewModel.signUpInternal(state: SignupUiState, request: SignUpRequest) {
    accountAPI.signup(request)
        .handleErrors(UiCallback(this, 2) as (ApiError?, Throwable?) -> Unit)
        .collect { response ->
            mutableState.update { it.copy(isLoading = false) }
            events.emit(
                if (response?.confirmationCode == true) {
                    PinValidationRequired(state.email, state.firstName, state.lastName, getDigitsOnly(), state.optIn)
                } else {
                    CheckEmailRequired(state.email)
                }
            )
        }
}

/** Sends the sign-up again, which mails a new PIN. */
@Suppress("UNCHECKED_CAST")
suspend fun AuthViewModel.signUpInternal(request: SignUpRequest) {
    accountAPI.signup(request)
        .handleErrors(EmailErrorHandler(this, 0) as (ApiError?, Throwable?) -> Unit)
        .collect(TokenResponseCollector(this, 0))
}
