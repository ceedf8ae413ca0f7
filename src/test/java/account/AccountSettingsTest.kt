/*
 * Checks that a password change goes through only with the right current password. A wrong one
 * leaves an error and no event. The right one emits exactly one changed event, and afterwards the
 * new password signs in.
 */
package account

import androidx.lifecycle.viewModelScope
import app.password.PasswordChangedEvent
import app.password.PasswordError
import app.password.PasswordViewModel
import app.password.changePassword
import app.password.updateConfirmPassword
import app.password.updateCurrentPassword
import app.password.updateNewPassword
import backend.routes.AccountRoutes
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** Signed in as ada: the password is changed only with the right current password. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest : HostTest() {
    /**
     * Resets the backend's accounts after each test, since the change made here would otherwise
     * persist into later tests.
     */
    @After
    fun seed() = AccountRoutes.reset()

    @Test
    fun theCurrentPasswordIsCheckedBeforeTheNewOneIsSet() {
        assertNotNull(signIn("ada@example.com", "Campfire1"))
        val viewModel = PasswordViewModel()
        val changed = mutableListOf<Any>()
        // Events are collected before any action, so the changed event cannot be missed.
        viewModel.viewModelScope.launch { viewModel.events.collect { changed += it } }
        viewModel.updateCurrentPassword("Campfire0")
        viewModel.updateNewPassword("Lantern55")
        viewModel.updateConfirmPassword("Lantern55")
        viewModel.changePassword()
        // Waits up to ten seconds for the error while the main looper runs.
        idle { viewModel.state.value.error != null }
        // A wrong current password is reported as MissingCurrentPassword.
        assertEquals(PasswordError.MissingCurrentPassword, viewModel.state.value.error)

        // Only the current password is corrected; the new and confirm values set above are kept.
        viewModel.updateCurrentPassword("Campfire1")
        viewModel.changePassword()
        idle { changed.isNotEmpty() }
        // Exactly one event, so a second emission or a stray event fails the test.
        assertEquals(listOf<Any>(PasswordChangedEvent), changed)
        assertNotNull(signIn("ada@example.com", "Lantern55"))
    }
}
