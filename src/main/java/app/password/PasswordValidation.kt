/*
 * Per-rule password checks, all false by default. isValid needs every rule except hasSpecialChar,
 * which is tracked but not required.
 */
package app.password

data class PasswordValidation @JvmOverloads constructor(
    val hasMinLength: Boolean = false,
    val hasNumber: Boolean = false,
    val hasLowercase: Boolean = false,
    val hasUppercase: Boolean = false,
    val passwordsMatch: Boolean = false,
    val hasSpecialChar: Boolean = false
) {
    val isValid: Boolean get() = hasMinLength && hasNumber && hasLowercase && hasUppercase && passwordsMatch
}
