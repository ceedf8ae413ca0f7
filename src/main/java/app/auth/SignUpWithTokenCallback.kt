/*
 * Holds signup details captured at construction. Once a token string arrives, it wraps the token
 * in a SignUpSystemRequest, builds the full SignUpRequest and starts the sign-up in the view
 * model's coroutine scope.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.model.SignUpRequest
import com.seltalor.r1smobile.model.SignUpSystemRequest
import kotlinx.coroutines.launch

internal class SignUpWithTokenCallback(
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val phone: String,
    private val optIn: Boolean,
    private val viewModel: AuthViewModel
) : Function1<String, Unit> {
    override fun invoke(token: String) {
        val captchaRequest = SignUpSystemRequest(token)
        val signUpRequest = SignUpRequest(firstName, lastName, email, phone, optIn, captchaRequest)
        viewModel.viewModelScope.launch {
            viewModel.signUpInternal(signUpRequest)
        }
    }
}
