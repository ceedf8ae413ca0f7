package app.ui.viewmodel

data class MfaBackupUiState(val code: String, val isLoading: Boolean, val error: String?) {

    /**
     * Prints as MFABackupUiState, not the Kotlin class name; a null error prints as null.
     */
    override fun toString(): String =
            "MFABackupUiState" +
                    '(' +
                    "code=" +
                    code +
                    ", " +
                    "isLoading=" +
                    isLoading +
                    ", " +
                    "error=" +
                    error +
                    ')'
}
