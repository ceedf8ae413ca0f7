package ui.sheet

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.campground.detail.SheetFragment

/**
 * Pre-draw listener for either a coordinator layout or a sheet fragment; [kind] selects which.
 */
class SheetPreDrawListener(val owner: Any, val kind: Int) :
    ViewTreeObserver.OnPreDrawListener {
    /**
     * Returning true never cancels the frame. Kind 0 forwards to onChildViewsChanged, and every
     * other kind treats owner as a SheetFragment.
     */
    override fun onPreDraw(): Boolean {
        when(kind) {
            0 -> {
                val layout = owner as CoordinatorLayout
                for (i in 0 until layout.childCount) {
                    layout.dispatchDependentViewsChanged(layout.getChildAt(i))
                }
            }
            else -> {
                val activity = owner as SheetFragment
                // A zero height means the container is not laid out yet, so the listener stays
                // registered and retries on the next pre-draw.
                if (activity.getSheetContainer().height > 0) {
                    // The listener is removed after the first measured pass, so the dim and corner
                    // changes run only once.
                    activity.getSheetContainer().getViewTreeObserver().removeOnPreDrawListener(this)

                    // The sheet fills its container: clear the dim, and the corners when fitting to contents.
                    if (activity.getSheetContainer().getHeight() == activity.sheetTouchOutsideContainer.getHeight()) {
                        activity.applyStatusBarDim(0f)
                        if (activity.fitToContents) {
                            activity.getSheetContainer().setCornerRadius(0f)
                        }
                    }
                }
            }
        }

        return true
    }
}
