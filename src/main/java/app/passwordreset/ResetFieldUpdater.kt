/*
 * Turns an index fixed at construction into a text-change handler that writes into the view
 * model's state flow.
 */
package app.passwordreset

import app.password.PasswordViewModel
import kotlinx.coroutines.flow.update

/**
 * Text change handlers: index 0 updates the password, any other index the confirmation.
 */
class ResetFieldUpdater(
    private val viewModel: PasswordResetViewModel,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (index) {
            0 -> {
                // update applies the copy atomically. Validation is recomputed from the new text
                // and the other, unchanged field, and any earlier error message is cleared. For
                // example, typing "abd" as the confirmation while the password is "abc" validates
                // ("abc", "abd").
                viewModel._uiState.update { current ->
                    current.copy(
                        password = text,
                        validation = PasswordViewModel.validate(text, current.confirmPassword),
                        errorMessage = null
                    )
                }
            }
            else -> {
                viewModel._uiState.update { current ->
                    current.copy(
                        confirmPassword = text,
                        validation = PasswordViewModel.validate(current.password, text),
                        errorMessage = null
                    )
                }
            }
        }
    }
}
