/*
 * Serves as a text-change callback that writes one field of the view model's state, picked by the
 * field index: 0 sets the verification code, 1 the first password, and any other value the second
 * password.
 */
package app.account

import kotlinx.coroutines.flow.update

class CodeFieldUpdater (
    val viewModel: AccountViewModel,
    val field: Int
) : (String) -> Unit {
    /**
     * Every edit clears errorCode. Password edits then pass the copied state through
     * AccountViewModel.validatePassword, and the state it returns is the one stored.
     */
    override fun invoke(value: String) {
        when (field) {
            0 -> {
                viewModel.state.update {
                    it.copy(verificationCode = value, errorCode = null)
                }
            }
            1 -> {
                viewModel.state.update { state ->
                    val newState = state.copy(
                        password1 = value,
                        errorCode = null
                    )
                    AccountViewModel.validatePassword(newState)
                }
            }
            else -> {
                viewModel.state.update { state ->
                    val newState = state.copy(
                        password2 = value,
                        errorCode = null
                    )
                    AccountViewModel.validatePassword(newState)
                }
            }
        }

    }
}
