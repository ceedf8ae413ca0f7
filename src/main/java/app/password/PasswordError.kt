/*
 * The errors that PasswordViewModel.changePassword sets on its form state.
 */
package app.password

enum class PasswordError {
    MissingCurrentPassword,
    PasswordRequirements,
    NoMatchPasswords
}
