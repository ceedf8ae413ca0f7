/*
 * Applies one text-field edit to the password form state: kind 0 sets the current password, 1 the
 * new password, and any other kind the confirmation. Every edit clears error. Edits to the new
 * password or the confirmation recompute validation, pairing the edited value with the other
 * field's stored value.
 */
package app.password

import kotlinx.coroutines.flow.update

internal class PasswordFieldUpdater(private val owner: PasswordViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> owner.mutableState.update { it.copy(currentPassword = value, error = null) }
            1 -> owner.mutableState.update {
                it.copy(
                    newPassword = value,
                    validation = PasswordViewModel.validate(value, it.confirmPassword),
                    error = null
                )
            }

            else -> owner.mutableState.update {
                it.copy(
                    confirmPassword = value,
                    validation = PasswordViewModel.validate(it.newPassword, value),
                    error = null
                )
            }
        }
    }

}
