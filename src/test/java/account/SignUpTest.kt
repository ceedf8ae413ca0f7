/*
 * Takes a new account through sign-up from end to end. PhoneFormViewModel submits the form and
 * emits PinValidationRequired, and the PIN is read from the backend's outbox of sent messages.
 * AuthViewModel validates the PIN and emits TokenReceivedEvent, and SetPasswordViewModel uses that
 * token to set the first password. The test ends by signing in with the new password, and
 * AccountRoutes.reset afterwards removes the created account.
 */
package account

import android.app.Activity
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.actions.SetPasswordViewModel
import app.auth.AuthViewModel
import app.auth.PhoneFormViewModel
import app.auth.PinSubmitAction
import app.auth.PinValidationRequired
import app.auth.TokenReceivedEvent
import app.auth.onAction
import app.auth.onEmailChange
import app.auth.onFirstNameChange
import app.auth.onLastNameChange
import app.auth.onPhoneChange
import backend.routes.AccountRoutes
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** The sign-up form, the PIN the backend texts, and the first password make an account that signs in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest : HostTest() {
    @After
    fun seed() = AccountRoutes.reset()

    @Test
    fun theMailedPinMakesTheAccount() {
        val form = PhoneFormViewModel()
        val signedUp = mutableListOf<Any>()
        form.viewModelScope.launch { form.eventFlow.collect { signedUp += it } }
        form.onFirstNameChange("Marie")
        form.onLastNameChange("Curie")
        form.onEmailChange("marie@example.com")
        form.onPhoneChange("5550100321")
        // onAction takes an Activity, so a Robolectric activity is built and set up only to pass
        // one in.
        form.onAction(Robolectric.buildActivity(Activity::class.java).setup().get())
        idle { signedUp.isNotEmpty() }
        // single() also fails unless exactly one event was sent.
        assertEquals(PinValidationRequired("marie@example.com", "Marie", "Curie", "5550100321", true), signedUp.single())

        // Takes the last outbox entry for this address, so an older message to it is not used, and
        // keeps the text after its last space as the PIN.
        val pin = AccountRoutes.outbox.last { it.first == "marie@example.com" }.second.substringAfterLast(' ')
        val validation = AuthViewModel()
        val validated = mutableListOf<Any>()
        validation.viewModelScope.launch { validation.eventFlow.collect { validated += it } }
        // The code is written straight into mutableState instead of being typed, and
        // PinSubmitAction with index 0 then submits it.
        validation.mutableState.value = validation.mutableState.value.copy(code = TextFieldValue(pin))
        PinSubmitAction(validation, 0).invoke()
        idle { validated.isNotEmpty() }
        // The cast fails the test if the single event is anything other than TokenReceivedEvent.
        val token = (validated.single() as TokenReceivedEvent).token

        val password = SetPasswordViewModel()
        // The token from the PIN step takes the place of an e-mailed link token, and the state
        // passes through withValidation before resetPassword uses it.
        onIo { password.resetPassword(SetPasswordViewModel.withValidation(password.uiState.value.copy(password1 = "Meadow77", password2 = "Meadow77")), token, "Welcome") }
        assertNotNull(signIn("marie@example.com", "Meadow77"))
    }
}
