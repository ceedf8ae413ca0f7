package com.seltalor.r1smobile.utilities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R

class PagerIndicatorDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val colorActive by lazy { ContextCompat.getColor(context, R.color.color_indicator_active) }
    private val colorInactive by lazy { ContextCompat.getColor(context, R.color.color_indicator_inactive) }

    /**
     * Inactive dots (5dp) are larger than the 4dp highlight, so each highlight sits inside a dot
     * drawn under it.
     */
    private val indicatorRadiusDisabled = getDp(5).toFloat()
    private val indicatorRadius = getDp(4).toFloat()

    private val mIndicatorBottomMargin = getDp(24)
    private val mIndicatorItemPadding = getDp(12)

    private val mInterpolator = AccelerateDecelerateInterpolator()

    // Paint instances for the indicators to draw
    private val paintFill: Paint
    private var paintStroke = Paint().apply {
        style = Paint.Style.FILL
        color = colorInactive
    }

    init {
        paintFill =  Paint().apply {
            style = Paint.Style.FILL
            color = colorActive
        }
    }

    // Helper method for drawing indicators
    private fun drawCircle(canvas: Canvas, centerX: Float, centerY: Float, isFill: Boolean = false, radius: Float) {
        canvas.drawCircle(
            centerX,
            centerY, radius, if (isFill) paintFill else paintStroke
        )
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        // Draw the highlight indicator
        val itemWidth = indicatorRadius + mIndicatorItemPadding

        // Progress is exactly 0 only when the page is aligned.
        if (progress == 0F) {
            // No partial view to draw, it's all just circles
            drawCircle(
                c, indicatorStartX + highlightPosition * itemWidth, indicatorPosY,
                isFill = true, radius = indicatorRadius
            )
        } else {
            // Draw the highlight circle shifted by the scroll progress
            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            // The highlight slides at most one radius (4dp) of the 16dp step. The next dot is
            // filled separately.
            drawCircle(c, highlightStart + indicatorRadius * progress, indicatorPosY, isFill = true, radius = indicatorRadius)

            // If there is a next circle, highlight it too.
            if (highlightPosition < itemCount - 1)
                drawCircle(c, highlightStart + itemWidth, indicatorPosY, isFill = true, radius = indicatorRadius)
        }
    }

    private fun drawInactiveIndicators(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        // Width of item indicator including padding
        val itemWidth = indicatorRadius + mIndicatorItemPadding

        // Draw the style of the indicators
        var start = indicatorStartX
        for (i in 0 until itemCount) {
            drawCircle(c, start, indicatorPosY, radius = indicatorRadiusDisabled)
            start += itemWidth
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        onDrawOver(c, parent)
        // The adapter must be set before drawing, or this throws.
        val adapter = parent.adapter!!

        val itemCount = adapter.itemCount

        // Zero items still pass this check: no dots are drawn, and NO_POSITION ends the method
        // below.
        if (itemCount == 1) return
        // Spacing uses the radius, not the diameter. For 3 items: 4*3 + 2*12 = 36dp.
        val totalLength = indicatorRadius * itemCount + Math.max(0, itemCount - 1) * mIndicatorItemPadding

        // Center of the screen horizontally
        val indicatorStartX = (parent.width - totalLength) / 2F
        // Near the bottom of the recyclerView
        val indicatorPosY = (parent.height - mIndicatorBottomMargin).toFloat()

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        // Find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager

        // The first visible page counts as active until it has fully scrolled off.
        val activePosition = layoutManager.findFirstVisibleItemPosition()

        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // Find the current active item
        val activeChild = layoutManager.findViewByPosition(activePosition)

        // The left edge goes from 0 to -width as the page leaves. For width 1000 and left -250,
        // the raw progress is 0.25 before interpolation.
        val left = activeChild!!.left
        val width = activeChild.width

        // Draw the highlight indicator
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, mInterpolator.getInterpolation((left*-1).toFloat() / width), itemCount)
    }

    companion object {
        /** The active dot colour, as the decoration's lazy field reads it. */
        @JvmStatic
        fun readColorActive(decoration: PagerIndicatorDecoration): Int =
            ContextCompat.getColor(decoration.context, R.color.color_indicator_active)

        /** The inactive dot colour, as the decoration's lazy field reads it. */
        @JvmStatic
        fun readColorInactive(decoration: PagerIndicatorDecoration): Int =
            ContextCompat.getColor(decoration.context, R.color.color_indicator_inactive)
    }
}
