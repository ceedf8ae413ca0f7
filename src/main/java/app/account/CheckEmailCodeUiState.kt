/*
 * Holds the screen state for entering an emailed verification code and a new password twice, with
 * one flag per password rule, an optional error and separate loading flags for submit and resend.
 */
package app.account

data class CheckEmailCodeUiState(
    val verificationCode: String = "",
    val password1: String = "",
    val password2: String = "",
    val errorCode: PasswordResetErrorMapper? = null,
    val isLoading: Boolean = false,
    val hasLowercase: Boolean = false,
    val hasUppercase: Boolean = false,
    val hasNumber: Boolean = false,
    val hasMinLength: Boolean = false,
    val passwordsMatch: Boolean = false,
    val isResendLoading: Boolean = false
) {
    /** The "resend code" link is off while a resend runs. */
    val linkDisabled: Boolean get() = isResendLoading
}
