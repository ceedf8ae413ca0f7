/*
 * Builds a week-by-week grid of day cells for every month from minDate to maxDate once, at
 * construction, and then tracks selection. It does so by mutating those shared cell objects and
 * the parallel selectedCells and selectedCalendars lists. toggleDate is the entry point for taps:
 * it applies the SINGLE, MULTIPLE or RANGE rules, and for a range it walks the month grids between
 * both ends to mark the days in between. findCell maps a date back to its grid cell, and
 * getSelectedDates reads the result. Changes that should redraw go through notifyChanged, which
 * bumps a Compose state counter.
 */
package calendar

import androidx.compose.runtime.mutableIntStateOf
import dates.clearTime
import dates.isSameDay
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

class CalendarState(
    minDate: Date,
    maxDate: Date,
    val selectionMode: SelectionMode,
    val locale: Locale,
    val timeZone: TimeZone,
    isRegionScope: Boolean
) {
    /**
     * Both formatters use the calendar's time zone, so month and weekday labels follow the same
     * day boundaries as the grid.
     */
    private val monthFormat = SimpleDateFormat("MMMM", locale).apply { setTimeZone(timeZone) }
    private val weekdayFormat = SimpleDateFormat("EEE", locale).apply { setTimeZone(timeZone) }

    /**
     * Midnight of minDate's day; cells on or after this instant can be selectable.
     */
    val minCal: Calendar = Calendar.getInstance(timeZone, locale).apply {
        setTime(minDate)
        clearTime(this)
    }

    // Last millisecond of the day before maxDate
    val maxCal: Calendar = Calendar.getInstance(timeZone, locale).apply {
        setTime(maxDate)
        clearTime(this)
        // For example, a maxDate of 10 July gives 9 July 23:59:59.999, so 9 July is the last
        // selectable day because its midnight cell falls before this instant.
        add(Calendar.MILLISECOND, -1)
    }

    /**
     * Captured once at construction, so isToday flags are not recomputed if the day changes while
     * this state lives.
     */
    val todayCal: Calendar = Calendar.getInstance(timeZone, locale)

    /**
     * Selected cells in insertion order; in RANGE mode index 0 is the start, index 1 is the end,
     * and the in-between cells follow.
     */
    val selectedCells = ArrayList<CellDescriptor>()
    /**
     * Day-truncated Calendars of the tapped dates in tap order; the RANGE logic reads its size and
     * its first two entries.
     */
    val selectedCalendars = ArrayList<Calendar>()
    /**
     * Cells in this list are left out when collecting selected dates and are shown as unavailable
     * inside a range.
     */
    val disabledCells = ArrayList<CellDescriptor>()
    val rangeCells = ArrayList<CellDescriptor>()
    val highlightedCells = ArrayList<CellDescriptor>()
    val pendingCells = ArrayList<CellDescriptor>()
    /**
     * Only the keys are consulted: a cell present here is treated as unavailable when a range is
     * filled.
     */
    val blockedCells = LinkedHashMap<CellDescriptor, Boolean>()
    val outOfRangeCells = ArrayList<CellDescriptor>()
    val blockedDays = ArrayList<CellDescriptor>()
    val pendingMonths = ArrayList<CellDescriptor>()
    /**
     * Calendar.DAY_OF_WEEK values where 1 is Sunday; taps and range filling skip these weekdays.
     */
    var disabledWeekdays: List<Int> = emptyList()

    /**
     * Compose reads this counter, so each increment recomposes its readers.
     */
    val changeCounter = mutableIntStateOf(0)

    val months: List<MonthData>
    /**
     * Keyed by "year-month" with Calendar's zero-based month, for example "2024-0" for January
     * 2024, which matches monthKey.
     */
    val monthCells: LinkedHashMap<String, List<List<CellDescriptor>>>
    val monthKeys: List<String>
    val weekdayLabels: List<String>

    init {
        val allMonths = ArrayList<MonthData>()
        val allCells = LinkedHashMap<String, List<List<CellDescriptor>>>()
        val allKeys = ArrayList<String>()

        // Starts on minDate's day rather than the 1st, and adding one month per pass still visits
        // each month exactly once.
        val cal = Calendar.getInstance(timeZone, locale).apply {
            setTime(minCal.getTime())
        }

        val endMonth = maxCal.get(Calendar.MONTH)
        val endYear = maxCal.get(Calendar.YEAR)

        // Runs until the month passes maxCal's month in maxCal's year; for example, minDate in
        // March 2024 and maxCal in September 2025 yield 19 months, March 2024 through September
        // 2025.
        while ((cal.get(Calendar.MONTH) <= endMonth || cal.get(Calendar.YEAR) < endYear) && cal.get(Calendar.YEAR) < endYear + 1) {
            val monthStart = cal.getTime()
            val month = cal.get(Calendar.MONTH)
            val year = cal.get(Calendar.YEAR)
            val monthLabel = monthFormat.format(monthStart)

            val monthData = MonthData(month, year, monthStart, monthLabel, isRegionScope)
            val key = "$year-$month"

            val cursor = Calendar.getInstance(timeZone, locale).apply {
                setTime(monthStart)
            }
            val grid = Calendar.getInstance(timeZone, locale).apply {
                setTime(cursor.getTime())
            }
            val weeks = ArrayList<List<CellDescriptor>>()
            // The grid starts from the 1st even when monthStart is a later day of minDate's month.
            grid.set(Calendar.DAY_OF_MONTH, 1)

            // Move back to the first day of the week containing the 1st
            val firstDay = grid.get(Calendar.DAY_OF_WEEK)
            // For example, with Sunday first (1) and the 1st on a Wednesday (4) the offset is -3;
            // with Monday first (2) and the 1st on a Sunday (1) it is +1, which padding turns into
            // -6.
            val startOffset = grid.firstDayOfWeek - firstDay
            val padding = if (startOffset > 0) startOffset - 7 else startOffset

            grid.add(Calendar.DAY_OF_MONTH, padding)

            // Emits whole weeks until the grid leaves the month, so leading and trailing days from
            // the neighbouring months fill each week.
            while (true) {
                val gridMonth = grid.get(Calendar.MONTH)
                // For December, month + 1 is 12, which no Calendar month reaches, so the loop ends
                // on the year check once the grid enters January; padding days from the previous
                // December have a smaller year and pass.
                val isSameOrNextMonth = gridMonth >= month + 1 && grid.get(Calendar.YEAR) >= monthData.year
                if (!isSameOrNextMonth && grid.get(Calendar.YEAR) <= monthData.year) {
                    val week = ArrayList<CellDescriptor>()
                    weeks.add(week)
                    repeat(7) {
                        val cellDate = grid.getTime()
                        val isCurrentMonth = grid.get(Calendar.MONTH) == month
                        // Only days of the displayed month can be selectable, and padding days
                        // never are, so each date is selectable in exactly one grid; minDate's own
                        // day is included.
                        val isInRange = if (isCurrentMonth) {
                            val minTime = minCal.getTime()
                            (cellDate == minTime || cellDate.after(minTime)) && cellDate.before(maxCal.getTime())
                        } else false
                        val isToday = isSameDay(grid, todayCal)
                        val dayOfMonth = grid.get(Calendar.DAY_OF_MONTH)

                        week.add(
                            CellDescriptor(
                                date = cellDate,
                                isCurrentMonth = isCurrentMonth,
                                isSelectable = isInRange,
                                isToday = isToday,
                                value = dayOfMonth
                            )
                        )
                        // Advances the shared grid Calendar, so after seven days it sits on the
                        // first day of the next week.
                        grid.add(Calendar.DAY_OF_MONTH, 1)
                    }
                } else break
            }

            allCells[key] = weeks
            allKeys.add(key)
            allMonths.add(monthData)
            cal.add(Calendar.MONTH, 1)
        }

        months = allMonths
        monthCells = allCells
        monthKeys = allKeys

        // Labels start at the locale's first weekday, so a Monday-first locale begins with
        // Monday's short name.
        val weekCal = Calendar.getInstance(timeZone, locale)
        val weekStart = weekCal.firstDayOfWeek
        val labels = mutableListOf<String>()
        for (i in 0..6) {
            weekCal.set(Calendar.DAY_OF_WEEK, weekStart + i)
            labels.add(weekdayFormat.format(weekCal.getTime()))
        }
        weekdayLabels = labels
    }

    /**
     * Leaves rangeState untouched, which resetSelection clears first. Selected cells that are also
     * in disabledCells are restored to highlighted and marked no longer unavailable.
     */
    fun clearSelection() {
        for (cell in selectedCells) {
            cell.isSelected = false
            if (disabledCells.contains(cell)) {
                cell.isUnavailable = false
                cell.isHighlighted = true
            }
        }
        selectedCells.clear()
        selectedCalendars.clear()
    }

    fun resetSelection() {
        for (cell in selectedCells) {
            cell.rangeState = RangePosition.NONE
        }
        clearSelection()
        notifyChanged()
    }

    /**
     * Returns true when the date ends up selected, and false only in MULTIPLE mode when the tap
     * deselects an already selected date. notify decides whether the change is published right
     * away.
     */
    fun toggleDate(date: Date, cell: CellDescriptor, notify: Boolean): Boolean {
        var result: Date? = date
        val selectedCal = Calendar.getInstance(timeZone, locale).apply {
            this.time = date
            clearTime(this)
        }

        // Range markers are dropped up front; only the two ends and the middle cells are marked
        // again below.
        for (c in selectedCells) {
            c.rangeState = RangePosition.NONE
        }

        when (selectionMode) {
            SelectionMode.SINGLE -> {
                clearSelection()
            }
            // Finds the cell by exact Date instant but finds the Calendar by calendar day.
            SelectionMode.MULTIPLE -> {
                val iterator = selectedCells.iterator()
                while (iterator.hasNext()) {
                    val c = iterator.next()
                    if (c.date == date) {
                        c.isSelected = false
                        iterator.remove()
                        result = null
                        break
                    }
                }
                val matching = selectedCalendars.firstOrNull { isSameDay(it, selectedCal) }
                if (matching != null) {
                    selectedCalendars.remove(matching)
                }
            }
            // A third tap, or a tap before the current start, begins a new range with this date as
            // its start.
            SelectionMode.RANGE -> {
                if (selectedCalendars.size > 1) {
                    clearSelection()
                } else if (selectedCalendars.size == 1 && selectedCal.before(selectedCalendars[0])) {
                    clearSelection()
                }
            }
        }

        if (result != null) {
            // Tapping the current first cell again adds no second cell, but its Calendar is still
            // appended to selectedCalendars.
            if (selectedCells.isEmpty() || selectedCells[0] != cell) {
                selectedCells.add(cell)
                cell.isSelected = true
            }
            selectedCalendars.add(selectedCal)

            // Example: a start of 28 March and an end of 2 April walk the March and April grids
            // and mark 29–31 March and 1 April as MIDDLE; the strict after and before tests
            // exclude both ends.
            if (selectionMode == SelectionMode.RANGE && selectedCells.size > 1) {
                val startDate = selectedCells[0].date
                val endDate = selectedCells[1].date
                selectedCells[0].rangeState = RangePosition.FIRST
                selectedCells[1].rangeState = RangePosition.LAST

                // Walk every month between both ends and mark the days in between
                val startKey = monthKey(selectedCalendars[0])
                val endKey = monthKey(selectedCalendars[1])
                var keyIndex = monthKeys.indexOf(startKey)
                val endIndex = monthKeys.indexOf(endKey)

                if (keyIndex <= endIndex) {
                    while (true) {
                        val key = monthKeys[keyIndex]
                        val weeks = monthCells[key]
                        if (weeks != null) {
                            for (week in weeks) {
                                for (dc in week) {
                                    val cellDate = dc.date
                                    if (cellDate.after(startDate) && cellDate.before(endDate) && dc.isSelectable) {
                                        // Disabled or blocked days inside the range are still
                                        // added to selectedCells but marked unavailable, while
                                        // days on a disabled weekday are left out entirely.
                                        if (!disabledCells.contains(dc) && !blockedCells.containsKey(dc)) {
                                            val calendar = Calendar.getInstance(timeZone, locale)
                                            calendar.setTime(cellDate)
                                            if (!disabledWeekdays.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                                                dc.isSelected = true
                                                dc.rangeState = RangePosition.MIDDLE
                                                selectedCells.add(dc)
                                            }
                                        } else {
                                            dc.isSelected = false
                                            dc.isUnavailable = true
                                            dc.isHighlighted = false
                                            selectedCells.add(dc)
                                        }
                                    }
                                }
                            }
                        }
                        // The end check comes after processing, so the end month is included.
                        if (keyIndex == endIndex) break
                        keyIndex++
                    }
                }
            }
        }

        if (notify) {
            notifyChanged()
        }
        return result != null
    }

    /**
     * Looks only in the date's own month grid and matches by calendar day plus selectability, so a
     * padding copy in a neighbouring grid is never returned. Returns null when the month lies
     * outside the range or the day is not selectable.
     */
    fun findCell(date: Date): CellDescriptor? {
        val cal = Calendar.getInstance(timeZone, locale).apply {
            setTime(date)
        }
        val key = monthKey(cal)
        val calendarToCompare = Calendar.getInstance(timeZone, locale)
        val weeks = monthCells[key] ?: return null
        for (week in weeks) {
            for (cell in week) {
                calendarToCompare.setTime(cell.date)
                if (isSameDay(calendarToCompare, cal) && cell.isSelectable) {
                    return cell
                }
            }
        }
        return null
    }

    /**
     * Returns a new list sorted ascending, leaving out cells in disabledCells, so the range ends
     * come first and last whatever the tap order.
     */
    fun getSelectedDates(): ArrayList<Date> {
        val result = ArrayList<Date>()
        for (cell in selectedCells) {
            if (!disabledCells.contains(cell)) {
                result.add(cell.date)
            }
        }
        result.sort()
        return result
    }

    fun selectedDates(): List<Date> = getSelectedDates()

    /**
     * Inclusive of both bounds, where maxCal is the last millisecond before maxDate's day.
     */
    fun isInRange(date: Date?): Boolean {
        if (date == null) return false
        return !date.before(minCal.getTime()) && !date.after(maxCal.getTime())
    }

    /**
     * Linear scan matching Calendar month and year; returns null for dates outside the built
     * range.
     */
    fun monthIndexOf(date: Date): Int? {
        val cal = Calendar.getInstance(timeZone, locale).apply {
            setTime(date)
        }
        for (i in months.indices) {
            val monthData = months[i]
            if (cal.get(Calendar.MONTH) == monthData.month && cal.get(Calendar.YEAR) == monthData.year) {
                return i
            }
        }
        return null
    }

    fun notifyChanged() {
        changeCounter.intValue = changeCounter.intValue + 1
    }

    companion object {
        fun monthKey(cal: Calendar): String {
            // The month is zero-based, so March 2024 gives "2024-2", the same format as the keys
            // built in init.
            return "" + cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH)
        }
    }
}
