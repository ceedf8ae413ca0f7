/*
 * A view whose height follows the top status-bar inset. Each time insets arrive it asks for a new
 * layout, and measuring then reads the root window insets again. Its width is whatever the parent
 * offers.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** A view as tall as the status bar, for screens drawn under it. */
class StatusBarSizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Forces a fresh measure so that the height picks up the new status-bar inset.
        requestLayout()
        return super.onApplyWindowInsets(insets)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Gives 0 while the view is detached or has no insets yet, so it takes no space until
        // insets are known.
        val height = ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        // Takes the width from the spec whatever its mode, and ignores the height spec entirely.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
