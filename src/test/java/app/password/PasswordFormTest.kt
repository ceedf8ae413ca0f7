/*
 * Feeds passwords to PasswordViewModel through PasswordFieldUpdater, with field 1 as the new
 * password and field 2 as its confirmation. It checks the validation flags and the error held in
 * the view model's state.
 */
package app.password

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordFormTest {

    @Test
    fun newPasswordIsValidOnlyWithEveryRuleAndAMatchingConfirmation() {
        val viewModel = PasswordViewModel()
        val newPassword = PasswordFieldUpdater(viewModel, 1)
        val confirmation = PasswordFieldUpdater(viewModel, 2)

        newPassword("abcdefg1")
        confirmation("abcdefg1")
        // Every flag holds except the fourth, a rule this all-lowercase password fails.
        assertEquals(PasswordValidation(true, true, true, false, true), viewModel.state.value.validation)

        // Seven characters fail the length rule and no longer match the confirmation.
        newPassword("Abcdef1")
        assertFalse(viewModel.state.value.validation.hasMinLength)
        assertFalse(viewModel.state.value.validation.passwordsMatch)

        newPassword("Abcdefg1")
        assertFalse(viewModel.state.value.validation.isValid)
        confirmation("Abcdefg1")
        assertTrue(viewModel.state.value.validation.isValid)
    }

    @Test
    fun twoEmptyFieldsDoNotMatchAndEditsClearTheError() {
        val viewModel = PasswordViewModel()
        viewModel.mutableState.value = viewModel.mutableState.value.copy(error = PasswordError.NoMatchPasswords)

        // With both fields empty, an edit clears the earlier error, and two empty strings do not
        // count as matching.
        PasswordFieldUpdater(viewModel, 2)("")

        assertFalse(viewModel.state.value.validation.passwordsMatch)
        assertNull(viewModel.state.value.error)
    }
}
