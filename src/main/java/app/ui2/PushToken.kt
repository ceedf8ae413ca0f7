package app.ui2

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope

/** Fetches the push token and reports only whether that worked. */
fun fetchToken(scope: CoroutineScope, onSuccess: () -> Unit, onError: () -> Unit) {
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        if (task.isSuccessful) onSuccess() else onError()
    }
}
