/*
 * Applies a new value for one login form field to the view model's UI state, and the field number
 * given at construction picks the branch. The value arrives untyped and is cast, so a value of the
 * wrong type throws ClassCastException.
 */
package login

import com.seltalor.r1smobile.utilities.isValidEmail
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.update

// field: 0 = email input, 1 = password input, anything else = biometric toggle
class LoginFieldHandler(
    private val viewModel: LoginViewModel,
    private val field: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (field) {
            0 -> {
                val input = value as String
                // The trimmed email is stored, so "  " becomes "" and gets no error because the
                // empty case is exempt below.
                val email = input.trim()
                val emailValid = email.isValidEmail()
                viewModel.mutableUiState.update {
                    it.copy(
                        email = email,
                        emailError =
                            when {
                                email.isNotEmpty() && emailValid.not() -> "Email is not valid"
                                else -> null
                            }
                    )
                }
            }
            1 -> {
                val password = value as String
                viewModel.mutableUiState.update { it.copy(password = password) }
            }
            else -> {
                val enabled = value as Boolean
                viewModel.mutableUiState.update { it.copy(biometricEnabled = enabled) }
                // The toggle is also persisted to preferences, which loadSavedCredentials reads
                // back.
                PreferenceHelper().setBiometricEnabled(enabled)
            }
        }
    }
}
