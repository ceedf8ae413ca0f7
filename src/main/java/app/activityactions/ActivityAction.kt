package app.activityactions

import android.app.Activity

/** The back action of a ticket or venue reservation screen ([kind] names the screen): closes its activity. */
class ActivityAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.finish()
}
