/*
 * Holds the MFA screen state and offers a static, mask-driven copy helper.
 */
package app.ui.viewmodel

data class MfaUiState(
                @JvmField val code: String,
                val isLoading: Boolean,
                val error: String?,
                val showFirstTimeMessage: Boolean
) {

    override fun toString(): String {
        return "MFAUiState(code=" +
                        "$code, isLoading=$isLoading, error=$error," +
                        " showFirstTimeMessage=$showFirstTimeMessage)"
    }

    /** Whether the first-visit information shows. */
    val showInfo: Boolean get() = showFirstTimeMessage

    companion object {
        /**
         * Each field comes from state when its mask bit is set (1 code, 2 isLoading, 4 error, 8
         * showFirstTimeMessage), otherwise from the argument; for example, mask 5 keeps code and
         * error. A null code with bit 1 clear becomes an empty string.
         */
        @JvmStatic
        fun copy(state: MfaUiState, code: String?, isLoading: Boolean, error: String?, showFirstTimeMessage: Boolean, mask: Int): MfaUiState =
            state.copy(
                if (mask and 1 != 0) state.code else code.orEmpty(),
                if (mask and 2 != 0) state.isLoading else isLoading,
                if (mask and 4 != 0) state.error else error,
                if (mask and 8 != 0) state.showFirstTimeMessage else showFirstTimeMessage
            )
    }
}
