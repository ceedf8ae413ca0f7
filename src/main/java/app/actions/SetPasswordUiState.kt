package app.actions

/**
 * The rule flags and passwordsMatch are stored values, not derived from the passwords.
 */
data class SetPasswordUiState(
    val password1: String,
    val password2: String,
    val errorMessage: String?,
    val isLoading: Boolean,
    val hasLowercase: Boolean,
    val hasUppercase: Boolean,
    val hasNumber: Boolean,
    val hasMinLength: Boolean,
    val passwordsMatch: Boolean
)
