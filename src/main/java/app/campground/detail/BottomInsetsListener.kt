/*
 * Sizes the watched view's height to the bottom system-window inset, using 1 pixel when the inset
 * is 0 (48 stays 48), and passes the insets on unchanged.
 */
package app.campground.detail

import android.view.View
import android.view.WindowInsets

class BottomInsetsListener(private val view: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val layoutParams = this.view.getLayoutParams()
        layoutParams.height = if (insets.getSystemWindowInsetBottom() == 0) 1 else insets.getSystemWindowInsetBottom()
        this.view.setLayoutParams(layoutParams)
        return insets
    }
}
