/*
 * Applies phone-signup form edits to PhoneFormViewModel's state, chosen by kind. Any kind outside
 * 0 to 4 submits the form with a received token.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.model.SignUpRequest
import com.seltalor.r1smobile.model.SignUpSystemRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SignUpFormCallback(
    private val viewModel: PhoneFormViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            // Kinds 0 to 3 store the new text and clear that field's error, so a stale message
            // disappears as soon as the user edits the field.
            0 -> viewModel.mutableState.update { it.copy(firstName = input as String, firstNameError = null) }
            1 -> viewModel.mutableState.update { it.copy(lastName = input as String, lastNameError = null) }
            2 -> viewModel.mutableState.update { it.copy(email = (input as String).trim(), emailError = null) }
            3 -> viewModel.mutableState.update { it.copy(phone = input as String, phoneError = null) }
            4 -> viewModel.mutableState.update { it.copy(optIn = input as Boolean) }
            else -> {
                val token = input as String
                // The state is read before launching, so the request uses the values present at
                // submit time. The phone number comes from getDigitsOnly, not from the raw phone
                // field.
                val currentState = viewModel.mutableState.value
                val request = SignUpSystemRequest(token)
                val signUpRequest = SignUpRequest(
                    currentState.firstName,
                    currentState.lastName,
                    currentState.email,
                    viewModel.getDigitsOnly(),
                    currentState.optIn,
                    request,
                )
                viewModel.viewModelScope.launch {
                    viewModel.signUpInternal(currentState, signUpRequest)
                }
            }
        }
    }
}
