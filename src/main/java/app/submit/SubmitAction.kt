/*
 * Reads the view model's state once, validates it, marks loading and launches the reset request in
 * viewModelScope. Errors become an errorCode through PasswordResetErrorMapper; other emissions go
 * to AccountFlowCollector.
 */
package app.submit

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.account.AccountFlowCollector
import app.account.AccountViewModel
import app.account.PasswordResetErrorMapper
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.PasswordResetWithTokenRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Sends the e-mailed code with the new password once every password rule is met. */
class SubmitAction(private val viewModel: AccountViewModel, private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        val state = viewModel.state.value
        val rulesMet = state.hasLowercase && state.hasUppercase && state.hasNumber && state.hasMinLength && state.passwordsMatch
        // The code is checked before the password rules, so a blank code reports InvalidCode even
        // when rules also fail.
        if (state.verificationCode.isBlank()) {
            viewModel.state.update { it.copy(errorCode = PasswordResetErrorMapper.InvalidCode) }
            return
        }
        // Unmet rules return without touching state or setting an error.
        if (!rulesMet) return
        viewModel.state.update { it.copy(isLoading = true, errorCode = null) }
        // The trimmed code is sent both as the request's token and as the call's second argument.
        val code = state.verificationCode.trim()
        viewModel.viewModelScope.launch {
            // password1 comes from the snapshot read at the start, not from edits made after the
            // tap.
            accountAPI.resetPasswordWithToken(PasswordResetWithTokenRequest(token = code, password = state.password1), code)
                .handleErrors { error, _ ->
                    viewModel.state.update {
                        it.copy(isLoading = false, errorCode = PasswordResetErrorMapper.fromMessage(error?.message.orEmpty()))
                    }
                }
                .collect(AccountFlowCollector(viewModel, 0))
        }
    }
}
