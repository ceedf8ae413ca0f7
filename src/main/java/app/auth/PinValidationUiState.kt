package app.auth

/**
 * Immutable snapshot; use copy() to change one field and keep the rest.
 */
data class PinValidationUiState(
    val code: D1.z_2,
    val isLoading: Boolean,
    val error: String?,
    val resendSuccess: Boolean,
    val showInvalidCodeError: Boolean,
)
