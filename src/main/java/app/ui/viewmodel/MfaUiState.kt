package app.ui.viewmodel

data class MfaUiState(
                val code: String,
                val isLoading: Boolean,
                val error: String?,
                val showFirstTimeMessage: Boolean
) {

    /**
     * Uses the MFAUiState spelling; a null error prints as null.
     */
    override fun toString(): String {
        return "MFAUiState(code=" +
                        "$code, isLoading=$isLoading, error=$error," +
                        " showFirstTimeMessage=$showFirstTimeMessage)"
    }
}
