package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.utilities.BiometricManager
import com.seltalor.r1smobile.utilities.BiometricResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

class LoginViewModel : ViewModel() {
    val mutableUiState = MutableStateFlow(
        LoginUiState(
            email = "",
            password = "",
            isLoading = false,
            emailError = null,
            error = null,
            biometricEnabled = false,
            showBiometricOption = false
        )
    )
    val uiState = mutableUiState.asStateFlow()

    /**
     * No replay: an event emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<LoginEvent>()

    val eventsFlow = events.asSharedFlow()

    /**
     * Read by attemptLoginCoroutine; only AuthenticationSuccess allows saving the pending request.
     */
    var biometricResult: BiometricResult? = null
    var biometricManager: BiometricManager? = null
    var pendingRequest: LoginRequest? = null

    fun login(loginRequest: LoginRequest) {
        // Reset on each attempt so an earlier success cannot save this request's credentials.
        biometricResult = null
        viewModelScope.launch {
            pendingRequest = loginRequest
            // With no biometricManager set, nothing is authenticated and no login request is sent.
            biometricManager?.run {
                authenticate()
                result.collect(BiometricResultCollector(this@LoginViewModel, loginRequest))
            }
        }
        viewModelScope.launch {
            mutableUiState.update { it.copy(error = null) }
        }
    }

    fun sendLoginRequest() {
        // Captured before the update, which changes only isLoading and error, so credentials are
        // unaffected.
        val state = mutableUiState.value
        mutableUiState.update { it.copy(isLoading = true, error = null) }
        // A new fingerprint per request, sent in the body and passed to LoginCollector.
        val fingerprint = UUID.randomUUID().toString()
        val request = LoginRequest(
            username = state.email,
            password = state.password,
            fingerprint = fingerprint
        )
        viewModelScope.launch {
            accountAPI.login(request)
                .handleErrors { error, _ ->
                    when (ResponseStatus.of(error)) {
                        // An unrecognised device goes on to the account fetch; every other failure
                        // only clears loading.
                        ResponseStatus.DeviceNotRecognized -> attemptLogin()
                        else -> mutableUiState.update { it.copy(isLoading = false) }
                    }
                }.collect(LoginCollector(this@LoginViewModel, fingerprint))
        }
    }

    private fun attemptLogin() {
        viewModelScope.launch {
            attemptLoginCoroutine()
        }
    }
}
