package login

import com.seltalor.r1smobile.model.AccountTokenResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * A token response that asks for MFA sends MFARequired with the request's fingerprint; any other
 * response goes on to load the account.
 */
class LoginCollector(
    private val viewModel: LoginViewModel,
    private val fingerprint: String
) : FlowCollector<AccountTokenResponse?> {
    override suspend fun emit(value: AccountTokenResponse?) {
        if (value?.mfaLogin == true) {
            viewModel.mutableUiState.update { it.copy(isLoading = false) }
            viewModel.events.emit(MFARequired(fingerprint))
        } else {
            viewModel.attemptLoginCoroutine()
        }
    }
}
