/*
 * Clips a FrameLayout's drawing to a path whose top corners are rounded by a set radius.
 * setCornerRadius and onSizeChanged both rebuild that path from the current bounds, and draw clips
 * to it only when the radius is nonzero.
 */
package com.seltalor.r1smobile.activities.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class CornerRadiusFrameLayout(context: Context, attributeSet: AttributeSet?)
    : FrameLayout(context, attributeSet) {

    private val cornerPath = Path()
    /**
     * Holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so setting indices 0
     * to 3 rounds only the top two corners.
     */
    private val cornerRadii = floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f)
    private val bounds = RectF()
    private var square = true

    override fun draw(canvas: Canvas) {
        if (square) {
            super.draw(canvas)
        } else {
            // Restoring to this checkpoint keeps the clip from reaching later drawing on the
            // shared canvas.
            val checkpoint = canvas.save()
            try {
                canvas.clipPath(cornerPath)
                super.draw(canvas)
            } finally {
                canvas.restoreToCount(checkpoint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f,0f, w.toFloat(), h.toFloat())
        with(cornerPath) {
            reset()
            addRoundRect(bounds, cornerRadii, Path.Direction.CW)
            close()
        }
    }

    internal fun setCornerRadius(radius: Float) {
        cornerRadii[0] = radius
        cornerRadii[1] = radius
        cornerRadii[2] = radius
        cornerRadii[3] = radius
        square = (radius == 0f)
        // Before layout the bounds are still empty, so the path is first built in onSizeChanged.
        if (width != 0 && height != 0) {
            with(cornerPath) {
                reset()
                addRoundRect(bounds, cornerRadii, Path.Direction.CW)
                close()
            }
            invalidate()
        }
    }
}
