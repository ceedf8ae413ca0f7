package app.campground.detail

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Keeps touches on the sheet itself, so they do not reach the outside view that dismisses it. */
class CampsiteNavigation : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
