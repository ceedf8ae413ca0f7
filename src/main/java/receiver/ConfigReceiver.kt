package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.campground.detail.BaseRemoteConfigActivity

/**
 * Told when the remote flags of [activity] were reloaded; [received] records that a reload reached it.
 */
class ConfigReceiver(private val activity: BaseRemoteConfigActivity, private val kind: Int, var received: Boolean) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.getStringExtra("event") == "remote-configs-changed") received = true
    }
}
