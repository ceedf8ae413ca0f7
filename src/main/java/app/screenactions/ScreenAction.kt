package app.screenactions

import android.app.Activity

/** The back action of a reservation detail screen ([kind] names the screen): closes its activity. */
class ScreenAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.finish()
}
