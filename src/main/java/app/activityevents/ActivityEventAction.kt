package app.activityevents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.callbacks2.LambdaDispatcher

/**
 * A tap on an item of an account screen ([kind] names the screen). Kind 14 (availability alerts) opens the
 * alert's form to change it, kind 6 (timed-entry ticket) the Google Wallet link it is given.
 */
class ActivityEventAction(private val activity: Activity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            14 -> LambdaDispatcher(activity, 14).invoke(item)
            6 -> {
                val url = item as String?
                if (!url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            else -> Unit
        }
    }
}
