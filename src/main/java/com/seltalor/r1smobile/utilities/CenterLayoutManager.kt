/*
 * A linear layout manager whose smoothScrollToPosition brings the target item to the middle of the
 * list, not to an edge, and does so quickly. It keeps the context passed to any constructor, so
 * each call can build a fresh CenterSmoothScroller. That scroller overrides the fit distance and
 * caps both timing calculations.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.min

class CenterLayoutManager: LinearLayoutManager {

    /**
     * Kept because each scroll builds a new scroller, and its constructor needs a Context.
     */
    private val context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        this.context = context
    }

    fun smoothScrollToPosition(pos: Int) {
        val smoothScroller = CenterSmoothScroller(context)
        smoothScroller.targetPosition = pos
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        // Aligns the center of the view with the center of the box.
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Example: box 0..1000 and view 1200..1400 give 500 - 1300 = -800, so the view moves
            // back 800 px until its center sits at 500. snapPreference is not used.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart)
        }


        // Caps the deceleration time at 50 ms.
        override fun calculateTimeForDeceleration(dx: Int): Int {
            return min(
                super.calculateTimeForDeceleration(dx),
                50
            )
        }

        // Caps the scrolling time at 150 ms.
        override fun calculateTimeForScrolling(dx: Int): Int {
            return min(
                super.calculateTimeForScrolling(dx),
                150
            )
        }
    }
}
