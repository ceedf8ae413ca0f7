/*
 * Feeds the fields of the code form through CodeFieldUpdater, whose second argument picks the
 * field. As the assertions show, 0 is the verification code, 1 the password and 2 the
 * confirmation. Every edit is checked against readOnlyState.
 */
package app.account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckEmailCodeFormTest {

    @Test
    fun passwordFlagsFollowEachKeystrokeAndEditsClearTheError() {
        val viewModel = AccountViewModel()
        viewModel.state.value = viewModel.state.value.copy(errorCode = PasswordResetErrorMapper.InvalidCode)

        CodeFieldUpdater(viewModel, 0)("123456")
        assertEquals("123456", viewModel.readOnlyState.value.verificationCode)
        // Editing the code clears the errorCode that was set before.
        assertNull(viewModel.readOnlyState.value.errorCode)

        CodeFieldUpdater(viewModel, 1)("campfire")
        var state = viewModel.readOnlyState.value
        assertTrue(state.hasLowercase && state.hasMinLength)
        assertFalse(state.hasUppercase || state.hasNumber || state.passwordsMatch)

        // The confirmation is entered first, so passwordsMatch turns true only once the password
        // is changed to equal it. The code keeps its value through the password edits.
        CodeFieldUpdater(viewModel, 2)("Campfire1")
        CodeFieldUpdater(viewModel, 1)("Campfire1")
        state = viewModel.readOnlyState.value
        assertTrue(state.hasLowercase && state.hasUppercase && state.hasNumber && state.hasMinLength && state.passwordsMatch)
        assertEquals("123456", state.verificationCode)
    }
}
