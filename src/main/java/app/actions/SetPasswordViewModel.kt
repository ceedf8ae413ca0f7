package app.actions

import android.content.DialogInterface
import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

typealias CountdownRunnable = SetPasswordViewModel
typealias SetPasswordState = SetPasswordUiState
typealias SetPasswordAction = SetPasswordCallback

/** Sent once the new password is stored. */
object SetPasswordEvent

/**
 * The set-password screen: two password fields checked against the rules, then the password is
 * sent with the e-mailed link token.
 */
class SetPasswordViewModel : ViewModel() {
    val uiState = MutableStateFlow(SetPasswordUiState("", "", null, false, false, false, false, false, false))
    val events = MutableSharedFlow<SetPasswordEvent>(extraBufferCapacity = 1)

    fun getState() = uiState

    fun onPassword1Change(text: String) = QueryFieldUpdater(this, 0).invoke(text)

    fun onPassword2Change(text: String) = QueryFieldUpdater(this, 1).invoke(text)

    suspend fun resetPassword(state: SetPasswordUiState, token: String, successMessage: String) {
        CartCoroutine(state, token, this, successMessage).invoke(null)
    }

    companion object {
        @JvmStatic
        fun withValidation(state: SetPasswordUiState): SetPasswordUiState {
            val password = state.password1
            return state.copy(
                hasLowercase = password.any { it.isLowerCase() },
                hasUppercase = password.any { it.isUpperCase() },
                hasNumber = password.any { it.isDigit() },
                hasMinLength = password.length >= 8,
                passwordsMatch = password.isNotEmpty() && password == state.password2,
            )
        }
    }
}

/** A failed set-password request: the success flag stays down. */
class PasswordErrorHandler(private val succeeded: Ref.BooleanRef, private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        succeeded.element = false
    }
}

/** Closing the welcome dialog of the set-password screen goes on home, as its button does. */
class NullableValueType(private val activity: LoginSignupSetPasswordActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!activity.isFinishing) activity.navigateToHome()
    }
}
