/*
 * Lays out a month as a vertical stack built once in init. Child 0 is a header row of seven
 * TextViews, and children 1 to 6 are week rows of seven CalendarCellViews. The setters style
 * either the header through child 0 or every day cell through forEachCell.
 */
package com.seltalor.r1smobile.datepicker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/** The weekday header and the six week rows of a month. */
class CalendarGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var numRows = 6
    var typeface: Typeface? = null
        set(value) {
            field = value
            if (value != null) for (i in 0 until childCount) (getChildAt(i) as CalendarRowView).setTypeface(value)
        }

    init {
        orientation = VERTICAL
        // Cell height is 44 dp converted to pixels; at density 2.0 that gives 88.
        val cellHeight = (44 * resources.displayMetrics.density).toInt()
        addView(CalendarRowView(context).apply {
            // Zero width with weight 1 splits each row's width equally among its seven views.
            repeat(7) { addView(TextView(context).apply { gravity = Gravity.CENTER }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        })
        repeat(6) {
            addView(CalendarRowView(context).apply {
                repeat(7) { addView(CalendarCellView(context), LayoutParams(0, cellHeight, 1f)) }
            })
        }
    }

    private fun forEachCell(action: (CalendarCellView) -> Unit) {
        // Starts at 1 to skip the header row.
        for (r in 1 until childCount) {
            val row = getChildAt(r) as CalendarRowView
            for (c in 0 until row.childCount) action(row.getChildAt(c) as CalendarCellView)
        }
    }

    fun setDisplayHeader(displayHeader: Boolean) {
        getChildAt(0).visibility = if (displayHeader) VISIBLE else GONE
    }

    fun setHeaderTextColor(color: Int) {
        val header = getChildAt(0) as CalendarRowView
        for (c in 0 until header.childCount) (header.getChildAt(c) as TextView).setTextColor(color)
    }

    fun setDayTextColor(resId: Int) {
        // 0 means no resource, and the current colours stay.
        if (resId == 0) return
        val colors: ColorStateList = ContextCompat.getColorStateList(context, resId) ?: return
        forEachCell { it.dayOfMonthTextView?.setTextColor(colors) }
    }

    /**
     * CalendarCellView.refreshLook calls setBackgroundColor, which replaces this background as
     * soon as a cell's state changes.
     */
    fun setDayBackground(resId: Int) = forEachCell { it.setBackgroundResource(resId) }

    fun setDayViewAdapter(adapter: DayViewAdapter?) {
        if (adapter != null) forEachCell { adapter.makeCellView(it) }
    }

    /**
     * Paints the grid itself; the colour shows wherever cells are transparent.
     */
    fun setDividerColor(color: Int) = setBackgroundColor(color)
}
