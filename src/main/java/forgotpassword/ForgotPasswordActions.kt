/*
 * Handles the two text inputs of the reset flow against SignUpViewModel's uiStateFlow. The email
 * branch only writes to state, while the token branch reads the stored email, so the email must be
 * set before the token is submitted.
 */
package forgotpassword

import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.model.ResetPasswordRequest
import com.seltalor.r1smobile.utilities.isValidEmail
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Kind 0 validates and stores the typed email; any other kind submits the reset token.
class ForgotPasswordActions(private val owner: SignUpViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(input: String) {
        when (kind) {
0 -> {
                val email = input.trim()
                val validEmail = email.isValidEmail()
                owner.uiStateFlow.update {
                    // An empty email clears the error, and only non-empty invalid text sets the
                    // message.
                    it.copy(email = email, emailError = if (email.isNotEmpty() && !validEmail) "Email is not valid" else null)
                }
            }
else -> {
                val token = input
                // The email comes from the current state, not from this input.
                val request = ResetPasswordRequest(owner.uiStateFlow.value.email, token)

                owner.viewModelScope.launch {
                    owner.resetPassword(request)
                }
            }
        }
    }
}
