/*
 * Holds the PIN-entry screen state: typed code, loading flag, error text, resend result and
 * invalid-code flag.
 */
package app.auth

import androidx.compose.ui.text.input.TextFieldValue

data class PinValidationUiState @JvmOverloads constructor(
    val code: TextFieldValue = TextFieldValue(),
    val isLoading: Boolean,
    val error: String?,
    val resendSuccess: Boolean,
    val showInvalidCodeError: Boolean,
)
