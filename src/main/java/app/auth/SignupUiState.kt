package app.auth

// Form state for the signup flow. Validation errors and loading state are represented within the
// state.
data class SignupUiState(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val optIn: Boolean,
    val isLoading: Boolean,
    val firstNameError: String?,
    val lastNameError: String?,
    val emailError: String?,
    val phoneError: String?,
    val error: String?
)
