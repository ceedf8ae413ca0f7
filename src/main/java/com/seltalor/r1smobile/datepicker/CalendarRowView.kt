/*
 * Routes each child cell's click to one shared MonthView listener, passing along the
 * MonthCellDescriptor held in the cell's tag, and applies one typeface to every cell.
 */
package com.seltalor.r1smobile.datepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A row of seven cells: the weekday header or one week. */
class CalendarRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: MonthView.Listener? = null

    init {
        orientation = HORIZONTAL
    }

    /**
     * Only children already added get the click handler, so call this after the cells exist; a tag
     * that isn't a descriptor reaches the listener as null.
     */
    fun setListener(listener: MonthView.Listener?) {
        this.listener = listener
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener { this.listener?.handleClick(it.tag as? MonthCellDescriptor) }
        }
    }

    fun setTypeface(typeface: Typeface) {
        for (i in 0 until childCount) {
            when (val child = getChildAt(i)) {
                is CalendarCellView -> child.dayOfMonthTextView?.typeface = typeface
                is TextView -> child.typeface = typeface
            }
        }
    }
}
