/*
 * Callback on a ComposeViewHost. For kind 0 it re-posts the view's hover runnable and records the
 * time, but only when the last hover event has one of the two action codes checked. Any other kind
 * returns ComposeViewHost.provideValue(view).
 */
package app.ui.layout

import android.os.SystemClock
import android.view.MotionEvent

class HoverPostAction(
    private val view: ComposeViewHost,
    private val kind: Int           // 0 = re-post the hover runnable, else = value provided by the view
) : Function0<Any?> {
    override fun invoke(): Any? {
        return if (kind == 0) {
            val lastEvent: MotionEvent? = view.lastHoverEvent
            if (lastEvent != null) {
                val action = lastEvent.actionMasked
                if (action == 7 || action == 9) {
                    view.lastHoverTime = SystemClock.uptimeMillis()
                    view.post(view.hoverRunnable)
                }
            }
            Unit
        } else {
            ComposeViewHost.provideValue(view)
        }
    }
}
