package app.recaptcha

import android.util.Log

/** The failure callback of a reCAPTCHA token request; kind 7 is the timed-entry reservation's request. */
class TokenErrorCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The screen stays as it is; the user may try again.
        Log.w("Recaptcha", "token request failed ($kind)")
    }
}
