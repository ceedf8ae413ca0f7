package forgotpassword

// Immutable value object used by forgotpassword representing the visible state of a screen or section.
data class ForgotPasswordUiState(
    val email: String,
    val isLoading: Boolean,
    val emailError: String?,
    val error: String?,
    val success: Boolean,
    val navigateToCheckYourEmail: Boolean
)
