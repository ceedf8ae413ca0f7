package app.auth

import androidx.compose.ui.focus.FocusRequester

internal class FocusRequestCallback(
    private val focusRequester: FocusRequester,
    private val kind: Int
) : Function0<Unit> {
    // Every kind belongs to a different form field; each one moves the focus to its requester.
    override fun invoke() {
        // All branches make the same call, so any kind value, including unexpected ones, requests
        // focus.
        when (kind) {
            0 -> focusRequester.requestFocus()
            1 -> focusRequester.requestFocus()
            2 -> focusRequester.requestFocus()
            else -> focusRequester.requestFocus()
        }
    }
}
