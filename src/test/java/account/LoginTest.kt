/*
 * Signs in through LoginViewModel against the test backend. The cases cover a refused password,
 * the MFA code step and a fingerprint-confirmed login. Each view model's events go to one list. A
 * settle helper runs the main looper until loading ends or ten seconds pass.
 */
package account

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import backend.routes.AccountRoutes
import com.seltalor.r1smobile.api.accountAPI
import kotlinx.coroutines.launch
import login.LoginError
import login.LoginEvent
import login.LoginSuccess
import login.LoginViewModel
import login.MFARequired
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest
import host.enrollFingerprint
import host.touchSensor

/** Signing in through LoginViewModel against the backend, with the MFA code step and the fingerprint. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : HostTest() {
    /** The backend's accounts are shared by every test of the run: back to the seed. */
    @After
    fun seed() = AccountRoutes.reset()

    /**
     * JUnit makes a new instance per test, so the list starts empty in each test. It is shared by
     * every view model within a test.
     */
    private val events = mutableListOf<LoginEvent>()

    /**
     * Builds a fresh view model, collects its events, fills the form and passes no activity to the
     * biometric toggle, then waits for loading to end.
     */
    private fun signIn(email: String, password: String): LoginViewModel {
        val viewModel = LoginViewModel()
        viewModel.viewModelScope.launch { viewModel.eventsFlow.collect { events += it } }
        viewModel.onEmailChanged(email)
        viewModel.onPasswordChanged(password)
        viewModel.onToggleBiometric(null)
        settle(viewModel)
        return viewModel
    }

    private fun settle(viewModel: LoginViewModel) {
        val end = System.currentTimeMillis() + 10_000
        // do-while runs the looper at least once, so the wait still happens when loading has not
        // yet been flagged.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (viewModel.uiState.value.isLoading && System.currentTimeMillis() < end)
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // A wrong password emits no event and leaves PasscodeError in the state.
        val refused = signIn("ada@example.com", "Campfire2")
        assertTrue(events.isEmpty())
        assertEquals(LoginError.PasscodeError, refused.uiState.value.error)

        // The second view model adds to the same list, so the assertion below also proves the
        // refused attempt emitted nothing.
        signIn("ada@example.com", "Campfire1")
        assertEquals(listOf<LoginEvent>(LoginSuccess), events)
        // The stored account id is the one of the seeded account that signed in.
        assertEquals("000001", accountAPI.getAccountID())
    }

    @Test
    fun anMfaAccountAsksForTheMailedCode() {
        val viewModel = signIn("grace@example.com", "Trailhead2")
        // single() fails unless exactly one event came, and the cast fails unless it is
        // MFARequired.
        val fingerprint = (events.single() as MFARequired).fingerprint

        // A wrong code keeps the MFA step open with PasscodeError.
        viewModel.submitMfaCode("111111", fingerprint)
        settle(viewModel)
        assertEquals(LoginError.PasscodeError, viewModel.uiState.value.error)

        // The mailed code is the last word of the latest outbox message to this address; for a
        // message ending in "code 123456" it is "123456".
        val code = AccountRoutes.outbox.last { it.first == "grace@example.com" }.second.substringAfterLast(' ')
        viewModel.submitMfaCode(code, fingerprint)
        settle(viewModel)
        // last() is checked because the list already holds the MFARequired event.
        assertEquals(LoginSuccess, events.last())
        assertEquals("000002", accountAPI.getAccountID())
    }

    @Test
    fun aFingerOnTheSensorKeepsTheLoginThatTheNextSignInUnlocks() {
        // A fingerprint is enrolled before the view model checks whether biometrics are available.
        enrollFingerprint(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val form = LoginViewModel().apply { loadSavedCredentials(); evaluateBiometricAvailability(activity) }
        form.viewModelScope.launch { form.eventsFlow.collect { events += it } }
        form.onEmailChanged("ada@example.com")
        form.onPasswordChanged("Campfire1")
        // With an activity given, the toggle waits for the sensor; no event is expected until the
        // touch.
        form.onToggleBiometric(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())
        // touchSensor reports whether a pending prompt took the touch.
        assertTrue(touchSensor())
        idle { events.isNotEmpty() }
        assertEquals(listOf<LoginEvent>(LoginSuccess), events)

        // A fresh view model that only loads saved credentials gets the same email and password,
        // which shows the fingerprint login stored them.
        val next = LoginViewModel().apply { loadSavedCredentials() }.uiState.value
        assertEquals("ada@example.com" to "Campfire1", next.email to next.password)
    }
}
