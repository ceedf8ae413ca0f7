/*
 * Renders one calendar month as a LinearLayout holding a title, an optional progress bar and a
 * CalendarGridView whose child 0 is the weekday header and whose children 1 to 6 are week rows.
 * The companion create inflates the layout, styles the grid, records locale, direction and
 * availability mode, and fills the header by moving a Calendar through the week. init is called
 * afterwards for each month's cell descriptors. It shows one row per descriptor row, sets each
 * CalendarCellView's flags, clickability and label, and then runs the decorators. Both create and
 * init dereference the grid found in onFinishInflate, so inflation must come first.
 */
package com.seltalor.r1smobile.datepicker

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.getOrDefault
import com.seltalor.r1smobile.utilities.orZero
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.text.DateFormat
import java.text.NumberFormat
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * A MonthView represents a calendar month.
 */
class MonthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(
    context, attrs, defStyle
) {
    /**
     * Looked up in onFinishInflate and null before it, so the setters below do nothing until the
     * layout is inflated.
     */
    private var title: TextView? = null
    private var progressBar: ProgressBar? = null
    private var grid: CalendarGridView? = null

    /**
     * These are set only by create; init reads them to mirror columns, choose labels and format
     * numbers.
     */
    private var isRtl = false
    private var isAvailability = false
    private var locale: Locale? = null

    /**
     * Given to every week row, hidden ones included, on each init call.
     */
    private var listener: Listener? = null
    /**
     * Applied to each cell after all of the built-in state, so a decorator sees and can override
     * the final rendering.
     */
    var decorators: List<CalendarCellDecorator>? = null

    /**
     * Assumes the grid has a header plus six rows and that cells has at most six rows; extra rows
     * are never drawn. When isRtl is set, each row must hold seven descriptors, because the index
     * is 6 - c.
     */
    fun init(
        month: MonthDescriptor, cells: List<List<MonthCellDescriptor>>, displayOnly: Boolean, titleTypeface: Typeface?,
        dateTypeface: Typeface?, deactivatedDates: ArrayList<Int>
    ) {
        Logr.d("Initializing MonthView (%d) for %s", System.identityHashCode(this), month)
        val start = System.currentTimeMillis()
        // The label, a space and the year; this is used as the title and later as the text
        // searched for each cell's year.
        val yearAndMonth = month.label + " " + month.year
        if (title != null) title!!.text = yearAndMonth
        if (progressBar != null) progressBar!!.visibility = if (month.isLoading) VISIBLE else GONE
        // Fill in all the text for the actual month.

        val formatter = NumberFormat.getInstance(getOrDefault(locale))
        // For example, 5 rows of cells keep rows 1 to 5 visible and hide the sixth.
        val numRows = cells.size
        grid?.numRows = numRows
        // Update all date rows; child 0 is the weekday header.
        for (i in 0..5) {
            // The offset of one skips the header row at child 0.
            val row = grid!!.getChildAt(i + 1) as CalendarRowView
            row.setListener(listener)
            if (i < numRows) {
                row.visibility = VISIBLE
                val cellRow = cells[i]
                val cellCount = cellRow.size
                for (c in 0 until cellCount) {
                    // Mirrors columns for right-to-left locales, so view 0 shows descriptor 6 and
                    // view 6 shows descriptor 0.
                    val index = if (isRtl) 6 - c else c
                    val cell = cellRow[index]
                    val v = row.getChildAt(c) as CalendarCellView
                    // Formats the day number with the locale's digits.
                    val cellNumber = formatter.format(cell.value)
                    val date = cell.date
                    // Takes the date's year in the device's default zone, as text for the
                    // substring test below.
                    val cellNumberYear = date.toInstant().atZone(
                        ZoneId.systemDefault()
                    ).year.toString()

                    // The cell's own month flag is checked together with the year; cells from
                    // neighbouring months get no number.
                    if (cell.isCurrentMonth && yearAndMonth
                            .contains(cellNumberYear)
                    ) {
                        v.dayOfMonthTextView?.text = cellNumber
                    } else {
                        v.dayOfMonthTextView?.text = null
                    }
                    // Only days of the shown month are enabled; the neighbouring days stay visible
                    // but are disabled.
                    v.isEnabled = cell.isCurrentMonth

                    // The check uses the position 1..7 in the row data, not the day of month, so an
                    // entry of 1 affects the first weekday in every row.
                    if (deactivatedDates.contains(index + 1)) {
                        // A deactivated position is never clickable, even when displayOnly is
                        // false.
                        v.isClickable = false
                    } else {
                        v.isClickable = !displayOnly
                    }
                    // Logs only; rendering does not depend on this.
                    if(cell.isNtr) {
                        LogHelper.print("TEST", "isNtr is true for ${cell.date} - $cellNumber")
                    }
                    if (deactivatedDates.contains(index + 1)) {
                        // A deactivated cell keeps its descriptor flags but is forced unselected,
                        // gets no range state and is marked deactivated.
                        v.isSelectable = cell.isSelectable
                        v.isSelected = false
                        v.isCurrentMonth = cell.isCurrentMonth
                        v.isToday = false
                        v.rangeState = RangeState.NONE
                        v.isHighlighted = cell.isHighlighted
                        v.isFirstComeFirstServed = cell.isFcfs
                        v.isNotYetReleased = cell.isNyr
                        v.isNotTicketRequired = cell.isNtr
                        v.isAvailable = !cell.isUnavailable
                        v.isDeactivated = true
                    } else {
                        // Otherwise, selection and range state come straight from the descriptor.
                        v.isSelectable = cell.isSelectable
                        v.isSelected = cell.isSelected
                        v.isCurrentMonth = cell.isCurrentMonth
                        // isToday is cleared in both branches; only the first label branch below
                        // sets it again.
                        v.isToday = false
                        v.rangeState = cell.rangeState
                        v.isHighlighted = cell.isHighlighted
                        v.isFirstComeFirstServed = cell.isFcfs
                        v.isNotYetReleased = cell.isNyr
                        v.isNotTicketRequired = cell.isNtr
                        v.isAvailable = !cell.isUnavailable
                        v.isDeactivated = false
                    }
                    v.isHighlighted = cell.isHighlighted
                    v.isNotYetReleased = cell.isNyr
                    v.isAvailable = !cell.isUnavailable
                    // The tag keeps the descriptor with the view it was bound to.
                    v.tag = cell

                    // Outside the availability screen, selectable cells get the today state and plain day text.
                    if (!isAvailability && v.isSelectable) {
                        v.isToday = true
                        v.dayOfMonthTextView?.text = cellNumber
                    } else if (v.isNotTicketRequired) {
                        val cellString = SpannableString("$cellNumber\nNT")
                        // Bolds the last two characters; for "12\nNT" the length is 5, so the span
                        // runs from 3 to 5 and covers "NT".
                        cellString.setSpan(StyleSpan(Typeface.BOLD), cellString.length - 2, cellString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        v.dayOfMonthTextView?.text = cellString
                    } else if (v.isNotYetReleased) {
                        val cellString = SpannableString("$cellNumber\nNR")
                        cellString.setSpan(StyleSpan(Typeface.BOLD), cellString.length - 2, cellString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        v.dayOfMonthTextView?.text = cellString
                        // NR days are made unselectable after their flags were copied, so
                        // decorators see them as not selectable.
                        v.isSelectable = false
                    } else if (v.isFirstComeFirstServed && !v.isHighlighted) {
                        val cellString = SpannableString("$cellNumber\nFF")
                        cellString.setSpan(StyleSpan(Typeface.BOLD), cellString.length - 2, cellString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        v.dayOfMonthTextView?.text = cellString
                    } else if (v.isSelectable && !v.isHighlighted) {
                        val cellString = SpannableString("$cellNumber\nA")
                        // This suffix is one character long, so the span starts at length - 1.
                        cellString.setSpan(StyleSpan(Typeface.BOLD), cellString.length - 1, cellString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        v.dayOfMonthTextView?.text = cellString
                    } else if (v.isHighlighted) {
                        val cellString = SpannableString(cellNumber)
                        // Strikes through the whole number and makes the highlighted day
                        // unselectable. When no branch matches, the text set earlier stays.
                        cellString.setSpan(StrikethroughSpan(), 0, cellNumber.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        v.dayOfMonthTextView?.text = cellString
                        v.isSelectable = false
                    }
                    // Decorators run last so that they can adjust the rendered cell.
                    if (decorators != null) {
                        for (decorator in decorators!!) {
                            decorator.decorate(v, cell.date)
                        }
                    }
                }
            } else {
                // Hidden rows keep their old cell state; it is overwritten the next time the row
                // is shown.
                row.visibility = GONE
            }
        }
        // A null typeface keeps the one the view already has.
        if (titleTypeface != null) title?.typeface = titleTypeface
        if (dateTypeface != null) grid?.typeface = dateTypeface

        // The elapsed milliseconds since the start of init are logged for profiling.
        val dt = System.currentTimeMillis() - start
        Logr.d("MonthView.init took %d ms", dt)
    }

    /** The header is optional; call this method to show or hide it.  */
    fun setDisplayHeader(displayHeader: Boolean) {
        grid?.setDisplayHeader(displayHeader)
    }

    fun setHeaderTextColor(headerTextColor: Int) {
        grid?.setHeaderTextColor(headerTextColor)
    }

    fun setDayTextColor(resId: Int) {
        grid?.setDayTextColor(resId)
    }

    fun setDayBackground(resId: Int) {
        grid?.setDayBackground(resId)
    }

    fun setTitleTextColor(textColor: Int) {
        title?.setTextColor(textColor)
    }

    fun setDayViewAdapter(adapter: DayViewAdapter?) {
        grid?.setDayViewAdapter(adapter)
    }

    fun setDividerColor(color: Int) {
        grid?.setDividerColor(color)
    }

    /**
     * This only hides the bar; the next init shows it again when month.isLoading is true.
     */
    fun hideLoading() {
        if (progressBar != null) progressBar!!.visibility = GONE
    }

    /**
     * Called during inflate in create, before create reaches grid!!.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.title)
        progressBar = findViewById(R.id.progresBar)
        grid = findViewById(R.id.calendar_grid)
    }

    /**
     * Handed to each CalendarRowView through setListener in init.
     */
    interface Listener {
        fun handleClick(cell: MonthCellDescriptor?)
    }

    companion object {
        /**
         * Passes null decorators and leaves availability at false.
         */
        fun create(
            parent: ViewGroup?,
            inflater: LayoutInflater,
            weekdayNameFormat: DateFormat?,
            listener: Listener?,
            today: Calendar?,
            dividerColor: Int,
            dayBackgroundResId: Int,
            dayTextColorResId: Int,
            titleTextColor: Int,
            displayHeader: Boolean,
            headerTextColor: Int,
            locale: Locale,
            adapter: DayViewAdapter?
        ): MonthView {
            return create(
                parent, inflater, weekdayNameFormat, listener, today, dividerColor, dayBackgroundResId,
                dayTextColorResId, titleTextColor, displayHeader, headerTextColor, null, locale, adapter
            )
        }

        fun create(
            parent: ViewGroup?,
            inflater: LayoutInflater,
            weekdayNameFormat: DateFormat?,
            listener: Listener?,
            today: Calendar?,
            dividerColor: Int,
            dayBackgroundResId: Int,
            dayTextColorResId: Int,
            titleTextColor: Int,
            displayHeader: Boolean,
            headerTextColor: Int,
            decorators: List<CalendarCellDecorator>?,
            locale: Locale,
            adapter: DayViewAdapter?,
            availability: Boolean = false
        ): MonthView {
            val view = inflater.inflate(R.layout.monthview, parent, false) as MonthView
            view.setDayViewAdapter(adapter)
            view.setDividerColor(dividerColor)
            view.setDayTextColor(dayTextColorResId)
            view.setTitleTextColor(titleTextColor)
            view.setDisplayHeader(displayHeader)
            view.setHeaderTextColor(headerTextColor)
            // Zero keeps the background set by the layout.
            if (dayBackgroundResId != 0) {
                view.setDayBackground(dayBackgroundResId)
            }

            // The caller's Calendar is changed by the header loop, so its day of week is saved
            // here and restored after the loop. When today is null, the set calls are skipped.
            val originalDayOfWeek =
                orZero(today?.get(Calendar.DAY_OF_WEEK))
            view.isRtl = isRtl(locale)
            view.isAvailability = availability
            view.locale = locale

            val firstDayOfWeek = orZero(today?.firstDayOfWeek)
            val firstRow = view.grid!!.getChildAt(0) as CalendarRowView
            for (offset in 0..6) {
                // For example, with firstDayOfWeek 2 in LTR the offsets give 2 through 8, and in
                // RTL the order is reversed.
                today?.set(Calendar.DAY_OF_WEEK, getDayOfWeek(firstDayOfWeek, offset, view.isRtl))
                val textView = firstRow.getChildAt(offset) as TextView
                // A null weekdayNameFormat leaves the header cells with null text.
                textView.setText(weekdayNameFormat?.format(orNow(today?.time)))
            }
            today?.set(Calendar.DAY_OF_WEEK, originalDayOfWeek)

            // Stored last; init reads both when cells are bound.
            view.listener = listener
            view.decorators = decorators
            return view
        }

        /**
         * With firstDayOfWeek 1, LTR offset 6 gives 7 and RTL offset 0 gives 1 + 6 - 0 = 7.
         */
        private fun getDayOfWeek(firstDayOfWeek: Int, offset: Int, isRtl: Boolean): Int {
            // In RTL, offset 0 gets the last day of the week, which matches the column mirroring
            // in init.
            val calculatedDay = firstDayOfWeek + offset
            return if (isRtl) {
                firstDayOfWeek + 6 - offset
            } else {
                calculatedDay
            }
        }

        private fun isRtl(locale: Locale): Boolean {
            // Decides from the directionality of the first character of the locale's name in its
            // own language, and both right-to-left categories count.
            val dir = Character.getDirectionality(
                locale.getDisplayName(locale)[0]
            )
            return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        }
    }
}
