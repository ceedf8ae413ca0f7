/*
 * Builds every month between two dates once, at construction, as week rows of day cells, along
 * with localized month names and weekday labels, and then holds the selection. One loop fills
 * months, cellsByMonth and monthKeys together, so the same index or key refers to the same month
 * in all three. Selection lives in plain fields and mutable cells, so each change goes through
 * bumpRevision to reach readers of the Compose int state.
 */
package app.calendar

import androidx.compose.runtime.mutableIntStateOf
import calendar.MonthData
import dates.isSameDay
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Non-composable state holder for calendar data.
 */
class CalendarState(
    minDate: Date,
    maxDate: Date,
    val locale: Locale,
    val timeZone: TimeZone,
    showLoading: Boolean
) {

    val monthFormat = SimpleDateFormat("MMMM", locale).apply { setTimeZone(timeZone) }
    val weekdayFormat = SimpleDateFormat("EEE", locale).apply { setTimeZone(timeZone) }

    val minCalendar: Calendar = Calendar.getInstance(timeZone, locale).apply {
        time = minDate; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    /**
     * Midnight of maxDate minus one millisecond, so a midnight cell on maxDate's own day is not
     * before it. With min 5 March and max 10 March, days 5 through 9 are selectable.
     */
    val maxCalendar: Calendar = Calendar.getInstance(timeZone, locale).apply {
        time = maxDate; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.MILLISECOND, -1)
    }
    /**
     * Read only here, so isToday flags reflect the moment of construction.
     */
    val todayCalendar: Calendar = Calendar.getInstance(timeZone, locale)

    val months: List<MonthData>
    val cellsByMonth: Map<String, List<List<CellDescriptor>>>
    val monthKeys: List<String>
    val weekdayLabels: List<String>
    val selectedCells = ArrayList<CellDescriptor>()
    var deactivatedDaysOfWeek: List<Int> = emptyList()
    val revision = mutableIntStateOf(0)

    /** Per-day statuses (keyed by yyyyMMdd) that a day renderer marks on this calendar. */
    var dayStatuses: Map<Long, Any?> = emptyMap()

    init {
        val monthsList = mutableListOf<MonthData>()
        val cellsMap = mutableMapOf<String, List<List<CellDescriptor>>>()
        val keys = mutableListOf<String>()
        val cal = Calendar.getInstance(timeZone, locale); cal.time = minCalendar.time
        val minM = maxCalendar.get(Calendar.MONTH); val minY = maxCalendar.get(Calendar.YEAR)

        // Steps one month at a time from minDate's month up to maxDate's month, and never goes
        // past maxDate's year.
        while ((cal.get(Calendar.MONTH) <= minM || cal.get(Calendar.YEAR) < minY) &&
            cal.get(Calendar.YEAR) < minY + 1) {
            val mt = cal.time; val mi = cal.get(Calendar.MONTH); val my = cal.get(Calendar.YEAR)
            val md = MonthData(mi, my, mt, monthFormat.format(mt), showLoading)
            val mk = "$my-$mi"
            // Precompute cells
            val tmp = Calendar.getInstance(timeZone, locale).apply { time = mt }
            val pre = Calendar.getInstance(timeZone, locale).apply { time = tmp.time }
            val rows = mutableListOf<MutableList<CellDescriptor>>()
            pre.set(Calendar.DAY_OF_MONTH, 1)
            val fd = pre.get(Calendar.DAY_OF_WEEK)
            // Shifts back to the locale's first weekday. A month starting on Wednesday (4) with
            // Sunday first gives -3. A month starting on Sunday with Monday first gives +1, which
            // becomes -6.
            var off = pre.firstDayOfWeek - fd; if (off > 0) off -= 7
            pre.add(Calendar.DAY_OF_MONTH, off)
            // Add whole weeks until the grid has moved past the end of the month
            while (!(pre.get(Calendar.MONTH) >= mi + 1 && pre.get(Calendar.YEAR) >= md.year ||
                    pre.get(Calendar.YEAR) > md.year)) {
                val row = mutableListOf<CellDescriptor>(); rows.add(row)
                for (d in 0 until 7) {
                    val dt = pre.time; val isCM = pre.get(Calendar.MONTH) == mi
                    // Only cells of the month itself that fall within [min day, max day) become
                    // selectable, so padding days from neighbouring months never are.
                    val inR = isCM && (dt == minCalendar.time || dt.after(minCalendar.time)) &&
                        dt.before(maxCalendar.time)
                    val isT = isSameDay(pre, todayCalendar)
                    row.add(CellDescriptor(dt, isCM, inR, isToday = isT, dayValue = pre.get(Calendar.DAY_OF_MONTH)))
                    pre.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            cellsMap[mk] = rows; keys.add(mk); monthsList.add(md)
            cal.add(Calendar.MONTH, 1)
        }
        months = monthsList; cellsByMonth = cellsMap; monthKeys = keys

        val wl = mutableListOf<String>()
        val wc = Calendar.getInstance(timeZone, locale)
        val fdw = wc.firstDayOfWeek
        for (i in 0 until 7) {
            // Labels start at the locale's first day of week, matching the column order of the
            // month grids.
            wc.set(Calendar.DAY_OF_WEEK, fdw + i)
            wl.add(weekdayFormat.format(wc.time))
        }
        weekdayLabels = wl
    }

    fun clearSelection() {
        selectedCells.forEach { it.isSelected = false }
        selectedCells.clear()
    }

    /**
     * Toggles the selection. Tapping the only selected cell clears the selection, and any other
     * cell replaces it, so this leaves at most one cell selected.
     */
    fun selectCell(cell: CellDescriptor) {
        val was = selectedCells.size == 1 && selectedCells[0] === cell
        clearSelection()
        if (!was) { selectedCells.add(cell); cell.isSelected = true }
        bumpRevision()
    }

    /**
     * Returns a cell only if it is selectable, so dates outside the range or in a month without a
     * grid give null.
     */
    fun findCell(date: Date): CellDescriptor? {
        val dc = Calendar.getInstance(timeZone, locale).apply { time = date }
        val key = "${dc.get(Calendar.YEAR)}-${dc.get(Calendar.MONTH)}"
        val tmp = Calendar.getInstance(timeZone, locale)
        val rows = cellsByMonth[key] ?: return null
        for (row in rows) for (cell in row) {
            tmp.time = cell.date
            if (isSameDay(tmp, dc) && cell.isSelectable) return cell
        }
        return null
    }

    fun selectedDates(): List<Date> = selectedCells.map { it.date }.sorted()

    /**
     * Scans the months linearly and returns null when the date's month lies outside the range.
     */
    fun indexOfMonth(date: Date): Int? {
        val cal = Calendar.getInstance(timeZone, locale).apply { time = date }
        months.forEachIndexed { i, m ->
            if (cal.get(Calendar.MONTH) == m.month && cal.get(Calendar.YEAR) == m.year) return i
        }
        return null
    }

    /**
     * Writing the snapshot int is what lets composables that read revision recompose after a
     * selection or data change.
     */
    fun bumpRevision() { revision.intValue = revision.intValue + 1 }

    fun refresh() = bumpRevision()
}
