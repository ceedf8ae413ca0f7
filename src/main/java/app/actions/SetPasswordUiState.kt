/*
 * Holds the state of a set-password form: both entries, the four password-rule checks, whether the
 * entries match, a loading flag and error and success messages. copyWith rebuilds a state, keeping
 * or replacing each field according to a bit mask.
 */
package app.actions

data class SetPasswordUiState(
    val password1: String,
    val password2: String,
    val errorMessage: String?,
    val isLoading: Boolean,
    val hasLowercase: Boolean,
    val hasUppercase: Boolean,
    val hasNumber: Boolean,
    val hasMinLength: Boolean,
    val passwordsMatch: Boolean,
    val successMessage: String? = null
) {
    /**
     * Exposes the first entry as the password.
     */
    val password get() = password1

    /**
     * A set bit keeps the old field and a clear bit takes the argument; successMessage is always
     * kept. password1 and password2 must be non-null whenever their bit is clear. For example,
     * mask 507 (511 minus 4) replaces only errorMessage.
     */
    companion object {
        /** The data class copy as the compiled callers pass it: a set bit of [mask] keeps that field. */
        @JvmStatic
        fun copyWith(
            state: SetPasswordUiState, password1: String?, password2: String?, errorMessage: String?,
            isLoading: Boolean, hasLowercase: Boolean, hasUppercase: Boolean, hasNumber: Boolean,
            hasMinLength: Boolean, passwordsMatch: Boolean, mask: Int,
        ) = SetPasswordUiState(
            if ((mask and 1) != 0) state.password1 else password1!!,
            if ((mask and 2) != 0) state.password2 else password2!!,
            if ((mask and 4) != 0) state.errorMessage else errorMessage,
            if ((mask and 8) != 0) state.isLoading else isLoading,
            if ((mask and 16) != 0) state.hasLowercase else hasLowercase,
            if ((mask and 32) != 0) state.hasUppercase else hasUppercase,
            if ((mask and 64) != 0) state.hasNumber else hasNumber,
            if ((mask and 128) != 0) state.hasMinLength else hasMinLength,
            if ((mask and 256) != 0) state.passwordsMatch else passwordsMatch,
            state.successMessage,
        )
    }
}
