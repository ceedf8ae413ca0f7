/*
 * Draws one calendar day as a centred number in a FrameLayout and repaints it whenever a flag that
 * affects the look changes. refreshLook chooses a background by precedence: selection or a range
 * end first, then range middle, then first-come-first-served, else none. It then picks a text
 * colour from the same flags.
 */
package com.seltalor.r1smobile.datepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** A day of the month grid; its background tells its state. */
class CalendarCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var dayOfMonthTextView: TextView? = null

    var isSelectable = false
        set(value) { field = value; refreshLook() }
    var isCurrentMonth = false
        set(value) { field = value; refreshLook() }
    /**
     * isToday, isNotTicketRequired and isAvailable are plain fields; setting them does not
     * repaint, and refreshLook reads none of them.
     */
    var isToday = false
    var rangeState = RangeState.NONE
        set(value) { field = value; refreshLook() }
    var isHighlighted = false
        set(value) { field = value; refreshLook() }
    var isFirstComeFirstServed = false
        set(value) { field = value; refreshLook() }
    var isNotYetReleased = false
        set(value) { field = value; refreshLook() }
    var isNotTicketRequired = false
    var isAvailable = false
    var isDeactivated = false
        set(value) { field = value; refreshLook() }

    init {
        dayOfMonthTextView = TextView(context).apply { gravity = Gravity.CENTER }
        addView(dayOfMonthTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Selection is drawn here, so the cell repaints on every setSelected call.
        refreshLook()
    }

    private fun refreshLook() {
        // Returns early while the text view is missing, so state changes made before init finishes
        // draw nothing.
        val text = dayOfMonthTextView ?: return
        val background = when {
            isSelected || rangeState == RangeState.FIRST || rangeState == RangeState.LAST -> SELECTED
            rangeState == RangeState.MIDDLE -> IN_RANGE
            // A highlighted day loses the first-come-first-served colour; a day that is both stays
            // transparent with the disabled text colour.
            isFirstComeFirstServed && !isHighlighted -> FCFS
            else -> Color.TRANSPARENT
        }
        setBackgroundColor(background)
        text.setTextColor(
            when {
                background == SELECTED -> Color.WHITE
                !isCurrentMonth || isDeactivated || isHighlighted || isNotYetReleased || !isSelectable -> DISABLED_TEXT
                else -> Color.BLACK
            }
        )
    }

    private companion object {
        val SELECTED = Color.rgb(0x1B, 0x5E, 0x20)
        val IN_RANGE = Color.rgb(0xC8, 0xE6, 0xC9)
        val FCFS = Color.rgb(0xFF, 0xF3, 0xC4)
        val DISABLED_TEXT = Color.rgb(0x9E, 0x9E, 0x9E)
    }
}
