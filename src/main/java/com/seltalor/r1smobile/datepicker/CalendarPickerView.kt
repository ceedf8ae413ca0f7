/*
 * Shows one list item per month between minDate and maxDate and keeps track of the picked days.
 * init builds months and, through rebuildCells, a parallel list of week grids; marking calls store
 * day keys in sets that applyMarks copies onto every cell. A tap reaches MonthAdapter.handleClick
 * and passes canPick, and pick then updates selectedCells, then updateRange, a redraw and the
 * listener. Call init first, then chain FluentInitializer methods ending in build(), because init
 * resets mode, marks and selection.
 */
package com.seltalor.r1smobile.datepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A scrolling list of months in which the user picks one day or a range of days. */
class CalendarPickerView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    /**
     * SINGLE keeps one day, MULTIPLE toggles each tapped day, and RANGE keeps a start and an end.
     */
    enum class SelectionMode { SINGLE, MULTIPLE, RANGE }

    /**
     * Called for taps and clearSelections, but not for selectDate or the FluentInitializer.
     */
    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
        fun onDateUnselected(date: Date)
    }

    interface OnScrollListener {
        fun onScrolled(view: CalendarPickerView, firstVisibleMonth: Date, lastVisibleMonth: Date)
    }

    /**
     * months and cells run in parallel: cells[i] is the grid of months[i], and getView reads both
     * by position.
     */
    private val months = mutableListOf<MonthDescriptor>()
    /**
     * Each grid is a list of weeks of seven cells, including the days of neighbouring months that
     * fill the first and last weeks.
     */
    private val cells = mutableListOf<List<List<MonthCellDescriptor>>>()
    /**
     * Kept in selection order; in RANGE mode index 0 is the start and index 1 the end.
     */
    private val selectedCells = mutableListOf<MonthCellDescriptor>()
    /**
     * Holds dayKey values, so the time of day in a marked Date is ignored.
     */
    private val highlighted = mutableSetOf<Long>()
    private val fcfs = mutableSetOf<Long>()
    private val notYetReleased = mutableSetOf<Long>()
    private val noTicketRequired = mutableSetOf<Long>()
    private var selectNotTicketRequired = true
    /**
     * Column numbers 1 to 7, counted from the locale's first day of the week, not
     * Calendar.DAY_OF_WEEK values.
     */
    private val deactivatedWeekdays = ArrayList<Int>()
    private var locale: Locale = Locale.getDefault()
    private var minDate = Date()
    private var maxDate = Date()
    private var availability = false
    private var mode = SelectionMode.SINGLE
    private val adapter = MonthAdapter()
    private var scrollListener: OnScrollListener? = null

    /**
     * Renamed on the JVM because this property setter would clash with setOnDateSelectedListener
     * below.
     */
    @set:JvmName("assignOnDateSelectedListener")
    var onDateSelectedListener: OnDateSelectedListener? = null

    init {
        setAdapter(adapter)
        divider = null
        dividerHeight = 0
        setBackgroundColor(Color.WHITE)
        // Uses ListView's own listener slot; a later call with an AbsListView.OnScrollListener
        // would replace this bridge and silence scrollListener.
        super.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) = Unit

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val listener = scrollListener ?: return
                if (months.isEmpty() || visibleItemCount == 0) return
                // Clamps both ends to the last month; with first item 3, four visible items and
                // five months, last is 4.
                val last = (firstVisibleItem + visibleItemCount - 1).coerceAtMost(months.size - 1)
                listener.onScrolled(this@CalendarPickerView, months[firstVisibleItem.coerceAtMost(last)].date, months[last].date)
            }
        })
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        onDateSelectedListener = listener
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun init(minDate: Date, maxDate: Date, locale: Locale): FluentInitializer = init(minDate, maxDate, false, locale)

    /** Shows the months from minDate up to maxDate (exclusive); a second call starts over. */
    fun init(minDate: Date, maxDate: Date, availability: Boolean, locale: Locale): FluentInitializer {
        require(minDate.before(maxDate)) { "minDate must be before maxDate" }
        this.minDate = minDate
        this.maxDate = maxDate
        this.locale = locale
        this.availability = availability
        // Resets mode, selection and every marking without telling the listener, so settings from
        // an earlier chain are lost.
        mode = SelectionMode.SINGLE
        selectedCells.clear()
        highlighted.clear()
        fcfs.clear()
        notYetReleased.clear()
        noTicketRequired.clear()
        deactivatedWeekdays.clear()
        months.clear()
        val labelFormat = SimpleDateFormat("MMMM", locale)
        // Starts at midnight on the first of minDate's month, so a mid-month minDate still shows
        // that whole month.
        val month = Calendar.getInstance(locale).apply {
            time = minDate
            set(Calendar.DAY_OF_MONTH, 1)
            setMidnight()
        }
        val end = Calendar.getInstance(locale).apply { time = maxDate }
        // maxDate is compared together with its time: midnight on a month's first day leaves that
        // month out, and any later time on that day brings it in.
        while (month.before(end)) {
            months += MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR), month.time, labelFormat.format(month.time))
            month.add(Calendar.MONTH, 1)
        }
        rebuildCells()
        return FluentInitializer()
    }

    inner class FluentInitializer {
        fun inMode(mode: SelectionMode): FluentInitializer = apply { this@CalendarPickerView.mode = mode }

        fun withAvailabilityStyle(availability: Boolean): FluentInitializer = apply {
            this@CalendarPickerView.availability = availability
            months.forEach { it.isLoading = availability }
        }

        /** Weekdays (1 = first column ... 7) that cannot be picked. */
        fun withDeactivateDates(deactivateDates: List<*>): FluentInitializer = apply {
            deactivatedWeekdays.clear()
            deactivateDates.filterIsInstance<Int>().forEach { deactivatedWeekdays += it }
        }

        fun withHighlightedDates(dates: Collection<Date>): FluentInitializer = apply { highlightDates(dates, false) }

        fun shouldSelectNotTicketRequired(value: Boolean): FluentInitializer = apply { selectNotTicketRequired = value }

        fun withSelectedDate(date: Date?): FluentInitializer = apply { date?.let { withSelectedDates(listOf(it)) } }

        fun withSelectedDates(dates: Collection<Date>?): FluentInitializer = apply {
            // Sorting puts the earliest date first as the RANGE start. Each found day is selected
            // directly, without canPick or the per-mode replacement a tap goes through, and days
            // outside the shown months are skipped.
            dates.orEmpty().sorted().forEach { date -> findCell(date)?.let { select(it) } }
            updateRange()
        }

        fun build(): FluentInitializer = apply {
            adapter.notifyDataSetChanged()
            // Scrolls to the month of the first selected day; post defers the jump until queued
            // work, such as the adapter change, has run.
            selectedCells.firstOrNull()?.let { first ->
                val index = months.indexOfFirst { sameMonth(it, first.date) }
                if (index >= 0) post { setSelection(index) }
            }
        }
    }

    val selectedDate: Date?
        @JvmName("selectedDateValue") get() = getSelectedDate()

    val selectedDates: List<Date>
        @JvmName("selectedDatesValue") get() = getSelectedDates()

    fun getSelectedDate(): Date? = selectedCells.firstOrNull()?.date

    fun getSelectedDates(): List<Date> = if (mode == SelectionMode.RANGE && selectedCells.size == 2) {
        // Gives every in-month day from start to end inclusive; the isCurrentMonth filter keeps
        // neighbouring-month copies of a day from appearing twice.
        cells.flatten().flatten().filter { it.isCurrentMonth && it.rangeState != RangeState.NONE }.map { it.date }
    } else {
        // Otherwise gives the picked days themselves, earliest first; a RANGE with only a start
        // gives that one day.
        selectedCells.map { it.date }.sorted()
    }

    /** Selects the day as a tap would, without telling the listener; false when it cannot be picked. */
    fun selectDate(date: Date?, smoothScroll: Boolean = false): Boolean {
        val cell = date?.let { findCell(it) } ?: return false
        if (!canPick(cell)) return false
        pick(cell, notify = false)
        val index = months.indexOfFirst { sameMonth(it, cell.date) }
        if (index >= 0) if (smoothScroll) smoothScrollToPosition(index) else setSelection(index)
        return true
    }

    /** Clears the selection and every earlier marking (unavailable, first come first served, not yet released, no ticket). */
    fun clear() {
        // Empties all four mark sets and resets every cell from them before the selection is
        // cleared.
        listOf(highlighted, fcfs, notYetReleased, noTicketRequired).forEach { it.clear() }
        applyMarks()
        clearSelections()
    }

    fun clearSelectedDates() = clearSelections()

    fun clearSelections() {
        val old = selectedCells.map { it.date }
        selectedCells.forEach { it.isSelected = false }
        selectedCells.clear()
        updateRange()
        adapter.notifyDataSetChanged()
        old.forEach { onDateSelectedListener?.onDateUnselected(it) }
    }

    /** Days that cannot be booked; they show struck through. */
    fun highlightDates(dates: Collection<Date>, refresh: Boolean = true) = mark(highlighted, dates, refresh)

    /**
     * Like highlightDates, each of these only adds, and days stay marked until clear().
     */
    fun fcfsDates(dates: Collection<Date>, refresh: Boolean = true) = mark(fcfs, dates, refresh)

    fun notYetReleaseDates(dates: Collection<Date>, refresh: Boolean = true) = mark(notYetReleased, dates, refresh)

    fun noTicketRequiredDates(dates: Collection<Date>, refresh: Boolean = true) = mark(noTicketRequired, dates, refresh)

    /** The dates not yet released, each with its release message. */
    fun notYetReleaseDates(dates: Map<Date?, String?>, refresh: Boolean = true) = notYetReleaseDates(dates.keys.filterNotNull(), refresh)

    fun setMonthFinishLoading(monthIndex: Int) {
        months.getOrNull(monthIndex)?.isLoading = false
        adapter.notifyDataSetChanged()
    }

    fun refresh() = adapter.notifyDataSetChanged()

    private fun mark(set: MutableSet<Long>, dates: Collection<Date>, refresh: Boolean) {
        dates.forEach { set += dayKey(it) }
        // Recomputes every cell; with refresh false the screen waits for a later redraw, as
        // build() does.
        applyMarks()
        if (refresh) adapter.notifyDataSetChanged()
    }

    private fun applyMarks() {
        // Sets all four flags on each cell, overflow days included, so a key no longer in a set
        // clears its flag.
        for (cell in cells.flatten().flatten()) {
            val key = dayKey(cell.date)
            cell.isHighlighted = key in highlighted
            cell.isFcfs = key in fcfs
            cell.isNyr = key in notYetReleased
            cell.isNtr = key in noTicketRequired
        }
    }

    private fun rebuildCells() {
        cells.clear()
        val today = dayKey(Date())
        val minKey = dayKey(minDate)
        val maxKey = dayKey(maxDate)
        for (month in months) {
            val cal = Calendar.getInstance(locale).apply { time = month.date }
            // Counts the days back from the first of the month to the first column; a month
            // starting on DAY_OF_WEEK 4 with firstDayOfWeek 1 gives 3.
            val offset = (cal.get(Calendar.DAY_OF_WEEK) - cal.firstDayOfWeek + 7) % 7
            cal.add(Calendar.DAY_OF_MONTH, -offset)
            val weeks = mutableListOf<List<MonthCellDescriptor>>()
            // Builds at least one week, then more while the calendar is still inside the month, up
            // to six: a 28-day month starting in column 1 fills 4 rows, and a 31-day month
            // starting in column 6 fills 6.
            while (weeks.isEmpty() || (cal.get(Calendar.MONTH) == month.month && weeks.size < 6)) {
                val week = (0 until 7).map {
                    val date = cal.time
                    val key = dayKey(date)
                    val inMonth = cal.get(Calendar.MONTH) == month.month
                    // The third value is true only for in-month days from minDate's day up to, but
                    // not including, maxDate's day.
                    MonthCellDescriptor(date, inMonth, inMonth && key >= minKey && key < maxKey, false, key == today, false,
                        cal.get(Calendar.DAY_OF_MONTH), RangeState.NONE).also { cal.add(Calendar.DAY_OF_MONTH, 1) }
                }
                weeks += week
            }
            cells += weeks
        }
        applyMarks()
    }

    private fun findCell(date: Date): MonthCellDescriptor? {
        val key = dayKey(date)
        // Only in-month cells count, since an overflow copy of the same day sits in the
        // neighbouring grid.
        return cells.flatten().flatten().firstOrNull { it.isCurrentMonth && dayKey(it.date) == key }
    }

    private fun canPick(cell: MonthCellDescriptor): Boolean {
        // Not-yet-released days are never pickable, and neither is a cell whose isSelectable is
        // false.
        if (!cell.isSelectable || cell.isNyr) return false
        if (cell.isNtr && !selectNotTicketRequired) return false
        // The column is the cell's index in its week plus 1, which matches deactivatedWeekdays; it
        // is null only if the cell sits in no week.
        val weekday = cells.flatten().firstOrNull { cell in it }?.indexOf(cell)?.plus(1)
        return weekday == null || weekday !in deactivatedWeekdays
    }

    private fun select(cell: MonthCellDescriptor) {
        cell.isSelected = true
        if (cell !in selectedCells) selectedCells += cell
    }

    private fun pick(cell: MonthCellDescriptor, notify: Boolean) {
        val unselected = mutableListOf<Date>()
        when (mode) {
            SelectionMode.SINGLE -> {
                // Tapping the selected day again keeps it selected; every other day is unselected.
                selectedCells.filter { it !== cell }.forEach { it.isSelected = false; unselected += it.date }
                selectedCells.clear()
                select(cell)
            }
            SelectionMode.MULTIPLE -> if (cell.isSelected) {
                cell.isSelected = false
                selectedCells.remove(cell)
                unselected += cell.date
            } else {
                select(cell)
            }
            SelectionMode.RANGE -> {
                val first = selectedCells.firstOrNull()
                // Starts over unless exactly one start is chosen and the tap is not before it:
                // taps on 10, 14 and 8 give [10], then [10, 14], then [8], and tapping the start
                // again leaves it alone.
                if (selectedCells.size != 1 || first == null || cell.date.before(first.date)) {
                    selectedCells.forEach { it.isSelected = false; unselected += it.date }
                    selectedCells.clear()
                }
                select(cell)
            }
        }
        updateRange()
        adapter.notifyDataSetChanged()
        // Unselected days are reported first, then the tapped day as selected or unselected.
        if (notify) {
            unselected.forEach { onDateSelectedListener?.onDateUnselected(it) }
            if (cell.isSelected) onDateSelectedListener?.onDateSelected(cell.date) else onDateSelectedListener?.onDateUnselected(cell.date)
        }
    }

    private fun updateRange() {
        val all = cells.flatten().flatten()
        all.forEach { it.rangeState = RangeState.NONE }
        // Ranges exist only in RANGE mode with exactly two days; otherwise every cell is left at
        // NONE.
        if (mode != SelectionMode.RANGE || selectedCells.size != 2) return
        val start = dayKey(selectedCells[0].date)
        val end = dayKey(selectedCells[1].date)
        for (cell in all) {
            if (!cell.isCurrentMonth) continue
            val key = dayKey(cell.date)
            cell.rangeState = when {
                key == start -> RangeState.FIRST
                key == end -> RangeState.LAST
                // Key order matches date order, so the numeric range works across month and year
                // ends, and only in-month cells are tested.
                key in (start + 1) until end -> RangeState.MIDDLE
                else -> RangeState.NONE
            }
        }
    }

    private fun sameMonth(month: MonthDescriptor, date: Date): Boolean {
        val cal = Calendar.getInstance(locale).apply { time = date }
        return cal.get(Calendar.MONTH) == month.month && cal.get(Calendar.YEAR) == month.year
    }

    private fun dayKey(date: Date): Long {
        val cal = Calendar.getInstance(locale).apply { time = date }
        // Packs the year, zero-based month and day as Y*10000 + month*100 + day; month index 2,
        // day 5 gives Y0205.
        return cal.get(Calendar.YEAR) * 10000L + cal.get(Calendar.MONTH) * 100L + cal.get(Calendar.DAY_OF_MONTH)
    }

    private fun Calendar.setMidnight() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private inner class MonthAdapter : BaseAdapter(), MonthView.Listener {
        private val inflater = LayoutInflater.from(context)

        override fun getCount(): Int = months.size

        override fun getItem(position: Int): Any = months[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled view only when it is a MonthView; otherwise a new one is
            // created.
            val view = convertView as? MonthView ?: MonthView.create(
                parent, inflater, SimpleDateFormat("EEE", locale), this, Calendar.getInstance(locale), Color.WHITE,
                0, 0, Color.BLACK, true, Color.DKGRAY, null, locale, null, availability,
            )
            view.init(months[position], cells[position], false, null, null, deactivatedWeekdays)
            return view
        }

        override fun handleClick(cell: MonthCellDescriptor?) {
            // Taps on blocked days do nothing; accepted taps notify the listener, unlike
            // selectDate.
            if (cell != null && canPick(cell)) pick(cell, notify = true)
        }
    }
}
