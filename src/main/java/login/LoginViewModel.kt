package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import androidx.fragment.app.FragmentActivity
import app.search.compose.CallbackDispatcher
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.model.MFACodeRequest
import com.seltalor.r1smobile.utilities.isValidEmail
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.BioType
import com.seltalor.r1smobile.utilities.BiometricManager
import com.seltalor.r1smobile.utilities.BiometricResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.transformWhile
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

    val navigateEvent = eventsFlow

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
                // This prompt's answers only: a rejected finger leaves it open, any other answer ends it.
                result.transformWhile { emit(it); it == BiometricResult.AuthenticationFailed }
                    .collect(BiometricResultCollector(this@LoginViewModel, loginRequest))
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
                    if (ResponseStatus.of(error) == ResponseStatus.Failed) CallbackDispatcher(this@LoginViewModel, 14)(error, null)
                    when (ResponseStatus.of(error)) {
                        // An unrecognised device goes on to the account fetch; every other failure
                        // only clears loading (a failed login has reported its error above).
                        ResponseStatus.DeviceNotRecognized -> attemptLogin()
                        else -> mutableUiState.update { it.copy(isLoading = false) }
                    }
                }.collect(LoginCollector(this@LoginViewModel, fingerprint))
        }
    }

    fun onEmailChanged(email: String) = LoginFieldHandler(this, 0).invoke(email)

    fun onPasswordChanged(password: String) = LoginFieldHandler(this, 1).invoke(password)

    fun onBiometricEnabledChange(enabled: Boolean) = LoginFieldHandler(this, 2).invoke(enabled)

    /** The biometric toggle, and the login saved for biometric unlock filled in for the prompt to unlock. */
    fun loadSavedCredentials() {
        val preferences = PreferenceHelper()
        val saved = preferences.loginRequest
        mutableUiState.update {
            it.copy(email = saved?.username ?: it.email, password = saved?.password ?: it.password, biometricEnabled = preferences.isBiometricEnabled())
        }
    }

    fun evaluateBiometricAvailability(activity: FragmentActivity?) {
        if (activity == null) return
        biometricManager = BiometricManager(activity)
        // A sensor that the prompt can name (fingerprint, face or iris) with a biometric enrolled.
        val available = BiometricManager.hasBiometricAuthentication(activity) && BiometricManager.biometricType(activity) != BioType.None
        mutableUiState.update { it.copy(showBiometricOption = available) }
    }

    /**
     * The sign-in button: an invalid e-mail only shows its error and a blank password does nothing.
     * With biometric unlock on and a sensor enrolled, the prompt comes first: a finger signs in with
     * the form's login and keeps it for the next sign-in, "No" signs in without keeping it; otherwise
     * the form's login is sent.
     */
    fun onToggleBiometric(activity: FragmentActivity?) {
        val current = mutableUiState.value
        when {
            !current.email.isValidEmail() -> mutableUiState.update { it.copy(emailError = "Email is not valid") }
            current.password.isBlank() -> Unit
            activity != null && current.biometricEnabled && current.showBiometricOption ->
                login(LoginRequest(username = current.email, password = current.password, fingerprint = ""))
            else -> sendLoginRequest()
        }
    }

    /** Sends the code of the MFA step for the login that [fingerprint] identifies. */
    fun submitMfaCode(code: String, fingerprint: String) {
        mutableUiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            accountAPI.mfaCode(MFACodeRequest(token = code.trim(), fingerprint = fingerprint))
                .handleErrors { _, _ ->
                    mutableUiState.update { it.copy(isLoading = false, error = LoginError.PasscodeError) }
                }.collect { attemptLoginCoroutine() }
        }
    }

    private fun attemptLogin() {
        viewModelScope.launch {
            attemptLoginCoroutine()
        }
    }
}
