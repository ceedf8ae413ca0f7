package app.auth.helper

/**
 * The landing screen's actions that leave the login flow: continue as a guest, which ends the flow
 * the way a finished sign-in does, or close.
 */
class AuthHelper(private val onFinished: (Any?) -> Any?, private val onClose: () -> Unit) {
    fun continueAsGuest() {
        onFinished(true)
    }

    fun close() {
        onClose()
    }
}
