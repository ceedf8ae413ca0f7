package viewstate

import android.animation.Animator

/** The animations running on a view, kept in the view's tag so that they can be cancelled together. */
class ViewTagState {
    val animations = ArrayList<RunningAnimation>()

    class RunningAnimation(val animation: Animator)
}
