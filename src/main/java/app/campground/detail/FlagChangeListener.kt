package app.campground.detail

import android.app.Activity
import com.launchdarkly.sdk.android.LDAllFlagsListener

/** Reloads the remote flags of [owner] on the main thread of [activity] whenever a flag changes. */
class FlagChangeListener(private val activity: Activity, private val owner: BaseRemoteConfigActivity) : LDAllFlagsListener {
    override fun onChange(flagKeys: List<String>) {
        activity.runOnUiThread { BaseRemoteConfigActivity.reloadRemoteFlags(owner) }
    }
}
