package app.search.ui

import android.view.View
import app.campground.detail.SheetDialog
import app.campground.detail.SheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet callback of the sheets: kind 1 cancels the [SheetDialog] once it is hidden; kind 2
 * dims the status bar of the [SheetFragment] as it slides and dismisses it once hidden.
 */
class SheetCallback(private val owner: Any, private val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_HIDDEN) return
        when (kind) {
            1 -> (owner as SheetDialog).cancel()
            else -> (owner as SheetFragment).dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (kind == 2) (owner as SheetFragment).applyStatusBarDim(slideOffset)
    }
}
