/*
 * Wraps ViewPager touch handling so that any Exception thrown while intercepting or handling a
 * touch is logged and swallowed instead of crashing the gesture.
 */
package com.seltalor.r1smobile.activities.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * Override of [ViewPager] to handle potential lib thrown errors during touch handling.
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (error: Exception) {
            LogHelper.print("CustomViewPager", error)
            // Returning false reports the event as neither intercepted nor consumed, so the touch
            // falls through as if the pager ignored it.
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (error: Exception) {
            LogHelper.print("CustomViewPager", error)
            false
        }
    }
}
