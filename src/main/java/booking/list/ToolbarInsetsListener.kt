/*
 * Insets listener that copies a nonzero top system-window inset into CustomToolbar.baseWidth and
 * returns the insets as received, without consuming them.
 */
package booking.list

import android.view.View
import android.view.WindowInsets
import com.seltalor.r1smobile.views.CustomToolbar

class ToolbarInsetsListener : View.OnApplyWindowInsetsListener {

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        val topInset = windowInsets.systemWindowInsetTop
        // A zero inset leaves the previously stored value unchanged.
        if (topInset != 0) {
            CustomToolbar.baseWidth = topInset
        }
        return windowInsets
    }
}
