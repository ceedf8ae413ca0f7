/*
 * Holds the reset screen state: both password entries, their validation, a loading flag and an
 * optional error.
 */
package app.passwordreset

import app.password.PasswordValidation

data class PasswordResetUiState(
    val password: String,
    val confirmPassword: String,
    val validation: PasswordValidation,
    val isLoading: Boolean,
    val errorMessage: String?
)
