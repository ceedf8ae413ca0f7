/*
 * Custom Toolbar that installs a window-insets listener on its Activity's decor view and records
 * its first measured height in a shared static field.
 */
package com.seltalor.r1smobile.views

import booking.list.ToolbarInsetsListener

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

class CustomToolbar(context: Context, attributes: AttributeSet?) : Toolbar(
    context,
    attributes
) {

    init {
        // Nothing is installed when the context is not an Activity, such as a wrapped context.
        val activity = this.context as? Activity
        activity?.window?.decorView?.apply {
            setOnApplyWindowInsetsListener(ToolbarInsetsListener())
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // baseHeight is a companion field shared by every instance, so the first toolbar measured
        // sets it for all of them.
        if (baseHeight == 0) {
            baseHeight = h
        }
        // The layout request is posted to run on a later message-loop pass instead of during the
        // current size change.
        postDelayed({ requestLayout() }, 0L)
    }

    internal companion object {
        @JvmField
        var baseWidth: Int = 0

        @JvmField
        var baseHeight: Int = 0
    }
}
