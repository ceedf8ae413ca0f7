/*
 * Immutable snapshot of the login screen, replaced through copy on each state update.
 */
package login

data class LoginUiState(
    val email: String,
    val password: String,
    val isLoading: Boolean,
    val emailError: String?,
    val error: LoginError?,
    val biometricEnabled: Boolean,
    val showBiometricOption: Boolean
)
