/*
 * Holds the state of the MFA backup-code screen.
 */
package app.ui.viewmodel

data class MfaBackupUiState(val code: String, val error: String?, val isLoading: Boolean) {

    /**
     * The text lists isLoading before error, unlike the constructor order, and spells the name
     * MFABackupUiState.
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
