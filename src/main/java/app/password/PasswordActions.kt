package app.password

import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ChangePasswordRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Sent on the view model's events once the server has taken the new password. */
object PasswordChangedEvent

val PasswordViewModel.uiState get() = state

/** Emits once each time the password has been changed. */
val PasswordViewModel.passwordChanged: Flow<Unit> get() = events.filter { it === PasswordChangedEvent }.map { }

fun PasswordViewModel.updateCurrentPassword(value: String) = PasswordFieldUpdater(this, 0).invoke(value)

fun PasswordViewModel.updateNewPassword(value: String) = PasswordFieldUpdater(this, 1).invoke(value)

fun PasswordViewModel.updateConfirmPassword(value: String) = PasswordFieldUpdater(this, 2).invoke(value)

/** Checks the three fields in order (the first failure shows), then asks the server to change the password. */
fun PasswordViewModel.changePassword() {
    val current = state.value
    val error = when {
        current.currentPassword.isEmpty() -> PasswordError.MissingCurrentPassword
        !current.validation.isValid -> PasswordError.PasswordRequirements
        current.newPassword != current.confirmPassword -> PasswordError.NoMatchPasswords
        else -> null
    }
    if (error != null) {
        mutableState.update { it.copy(error = error) }
        return
    }
    mutableState.update { it.copy(isLoading = true) }
    viewModelScope.launch {
        accountAPI.changePassword(ChangePasswordRequest(current.currentPassword, current.newPassword))
            .handleErrors { _, _ -> mutableState.update { it.copy(isLoading = false, error = PasswordError.MissingCurrentPassword) } }
            .collect { success ->
                mutableState.update { it.copy(isLoading = false) }
                if (success == true) mutableEvents.emit(PasswordChangedEvent)
            }
    }
}
