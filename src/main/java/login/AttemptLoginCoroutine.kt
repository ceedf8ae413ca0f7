/*
 * Finishes a login by fetching the account. If that succeeds and the biometric prompt passed with
 * biometric unlock enabled, it saves the pending request to preferences. It then clears loading
 * and emits LoginSuccess.
 */
package login

import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.utilities.BiometricResult
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.update

suspend fun LoginViewModel.attemptLoginCoroutine() {
    var accountFailed = false
    accountAPI.getAccount().handleErrors { _, _ ->
        accountFailed = true
    }.collect(AccountCollector)
    // A failed fetch only clears loading, so no success event is emitted and no request is saved.
    if (accountFailed) {
        mutableUiState.update { it.copy(isLoading = false) }
        return
    }
    if (biometricResult == BiometricResult.AuthenticationSuccess) {
        val currentState = mutableUiState.value
        val enabled = currentState.biometricEnabled
        if (enabled) {
            pendingRequest?.let { request ->
                PreferenceHelper().loginRequest = request
            }
        }
    }
    mutableUiState.update { it.copy(isLoading = false) }
    events.emit(LoginSuccess)
}
