package account

import app.actions.SetPasswordViewModel
import app.passwordreset.PasswordResetViewModel
import backend.Backend
import backend.routes.AccountRoutes
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.LoginRequest
import host.AndroidKeyStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 14 and 15: a new password from the e-mailed reset link, and a first password from the registration link. */
@RunWith(RobolectricTestRunner::class)
class PasswordLinksTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            AndroidKeyStore.install()
            Backend.start()
        }
    }

    /** The backend's accounts are shared by every test of the run: back to the seed. */
    @After
    fun seed() = AccountRoutes.reset()

    private fun signsIn(email: String, password: String) =
        onIo { runCatching { accountAPI.login(LoginRequest(email, password, "test")).first()?.accessToken }.getOrNull() } != null

    @Test
    fun theResetLinkSetsTheNewPasswordOnce() {
        val viewModel = PasswordResetViewModel()
        viewModel.onNewPasswordChange("Sunrise42")
        viewModel.onConfirmPasswordChange("Sunrise42")
        viewModel.submit("reset-ada-0001", "failed")
        idle { !viewModel.uiState.value.isLoading }
        assertNull(viewModel.uiState.value.errorMessage)
        assertFalse(signsIn("ada@example.com", "Campfire1"))
        assertEquals(true, signsIn("ada@example.com", "Sunrise42"))

        viewModel.submit("reset-ada-0001", "failed")
        idle { !viewModel.uiState.value.isLoading }
        assertEquals("failed", viewModel.uiState.value.errorMessage)
    }

    @Test
    fun theRegistrationLinkSetsTheFirstPassword() {
        val viewModel = SetPasswordViewModel()
        val state = SetPasswordViewModel.withValidation(viewModel.uiState.value.copy(password1 = "Meadow77", password2 = "Meadow77"))
        onIo { viewModel.resetPassword(state, "confirm-linus-0001", "Welcome") }
        assertEquals("Welcome", viewModel.uiState.value.successMessage)
        assertEquals(true, signsIn("linus@example.com", "Meadow77"))
    }
}
