package account

import app.actions.SetPasswordEvent
import app.actions.SetPasswordViewModel
import app.passwordreset.PasswordResetViewModel
import backend.routes.AccountRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/** A new password from the e-mailed reset link, and a first password from the registration link. */
@RunWith(RobolectricTestRunner::class)
class PasswordLinksTest : HostTest() {
    /** The backend's accounts are shared by every test of the run: back to the seed. */
    @After
    fun seed() = AccountRoutes.reset()

    @Test
    fun theResetLinkSetsTheNewPasswordOnce() {
        val viewModel = PasswordResetViewModel()
        viewModel.onNewPasswordChange("Sunrise42")
        viewModel.onConfirmPasswordChange("Sunrise42")
        viewModel.submit("reset-ada-0001", "failed")
        idle { !viewModel.uiState.value.isLoading }
        assertNull(viewModel.uiState.value.errorMessage)
        assertNull(signIn("ada@example.com", "Campfire1"))
        assertNotNull(signIn("ada@example.com", "Sunrise42"))

        viewModel.submit("reset-ada-0001", "failed")
        idle { !viewModel.uiState.value.isLoading }
        assertEquals("failed", viewModel.uiState.value.errorMessage)
    }

    /** The screen goes on to the welcome dialog once the view model sends its event. */
    @Test
    fun theRegistrationLinkSetsTheFirstPassword() {
        val viewModel = SetPasswordViewModel()
        val state = SetPasswordViewModel.withValidation(viewModel.uiState.value.copy(password1 = "Meadow77", password2 = "Meadow77"))
        val event = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { viewModel.events.first() }
        onIo { viewModel.resetPassword(state, "confirm-linus-0001", "Welcome") }
        assertEquals("Welcome", viewModel.uiState.value.successMessage)
        assertEquals(SetPasswordEvent, onIo { event.await() })
        assertNotNull(signIn("linus@example.com", "Meadow77"))
    }
}
