/*
 * Receives each biometric prompt result for a login attempt and records it on the view model. It
 * then either signs in or shows the biometric type's error.
 */
package login

import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.utilities.BiometricManager
import com.seltalor.r1smobile.utilities.BiometricResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class BiometricResultCollector(
    private val viewModel: LoginViewModel,
    private val loginRequest: LoginRequest?
) : FlowCollector<BiometricResult> {
    override suspend fun emit(biometricResult: BiometricResult) {
        viewModel.biometricResult = biometricResult
        when (biometricResult) {
            // Cancel still signs in, but attemptLoginCoroutine later saves the request only after
            // a success.
            BiometricResult.AuthenticationCancel, BiometricResult.AuthenticationSuccess -> {
                // Given a request, its credentials overwrite the form fields, because
                // sendLoginRequest reads them from state.
                loginRequest?.let { request ->
                    viewModel.mutableUiState.update {
                        it.copy(
                            email = request.username,
                            password = request.password
                        )
                    }
                }
                viewModel.sendLoginRequest()
            }

            else -> viewModel.events.emit(ShowError(BiometricManager.biometricType().errorMessage))
        }
    }
}
