package recaptcha

import android.content.Context
import app.ui2.ComposeScreens

/** Runs a reCAPTCHA check for [action]: the token goes to onSuccess, any failure to onError. */
fun Context.executeRecaptcha(context: Context?, action: String, onSuccess: (String) -> Unit, onError: () -> Unit) =
    ComposeScreens.logEvent(context, action, onSuccess, onError)
