package app.search.ui

/** The wallet unlock form: the card's last four digits and its expiry, or a check in progress. */
sealed class LockUiState {
    data class Input(
        val lastFour: String = "",
        val month: String = "",
        val year: String = "",
        val years: List<String> = emptyList(),
        val isValid: Boolean = false,
    ) : LockUiState()

    object Loading : LockUiState()
}

/** An unlock that the lock screen's caller already asked for; with one, a failed check opens no dialog. */
class UnlockRequest(val onUnlocked: () -> Unit)
