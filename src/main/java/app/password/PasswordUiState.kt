/*
 * Immutable snapshot of the password form; each edit produces a copy rather than changing fields.
 */
package app.password

data class PasswordUiState(
    val currentPassword: String,
    val newPassword: String,
    val confirmPassword: String,
    val validation: PasswordValidation,
    val isLoading: Boolean,
    val error: PasswordError?
)
