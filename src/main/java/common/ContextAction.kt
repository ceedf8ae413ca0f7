package common

import android.app.Activity

/** The back action of a screen's app bar (kind 9: the facility reviews): closes the activity. */
class ContextAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
