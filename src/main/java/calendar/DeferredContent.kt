/*
 * Packs three kinds of composable content into one class with untyped shared fields: a day cell, a
 * whole month, and a dates-and-sort filter row. Each public constructor stores its arguments in
 * fixed slots and tags them with a kind. invoke switches on that kind, casts the slots back and
 * calls the matching composable. Only the constructors decide which type goes in which slot, so
 * any new kind needs a constructor and an invoke branch that agree on one layout.
 */
package calendar

import androidx.compose.runtime.Composable
import app.search.compose.SearchActions
import app.search.ui2.showDateSortRow
import app.ui2.showDayCell
import app.ui2.showMonth
import androidx.compose.ui.Modifier

class DeferredContent {
    /**
     * Set only through the public constructors, so it is always one of the three KIND constants.
     */
    val kind: Int

    /** For day: cell. For month: month data. For filter row: datesText. */
    val first: Any
    /** For day: deactivatedDays. For month: monthCells. For filter row: sortText. */
    val second: Any?
    val enabled: Boolean
    /**
     * Holds the CalendarColors value for day and month content, and the first SearchActions for
     * the filter row.
     */
    val callback: Any?
    val flags: Int
    /** For day/month: clickHandler. For filter row: secondCallback. */
    val handler: Function<*>
    /** For day: modifier. For month: deactivatedDays. For filter row: modifier. */
    val state: Any?

    private constructor(
        kind: Int,
        first: Any,
        second: Any?,
        enabled: Boolean,
        callback: Any?,
        flags: Int,
        handler: Function<*>,
        state: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.enabled = enabled
        this.callback = callback
        this.flags = flags
        this.handler = handler
        this.state = state
    }

    /**
     * Day layout: the cell goes in first, deactivatedDays in second, the colors in callback, the
     * click handler in handler and the modifier in state.
     */
    constructor(
        cell: CellDescriptor,
        enabled: Boolean,
        deactivatedDays: List<*>,
        onDayClick: CalendarColors,
        clickHandler: CellClickHandler,
        modifier: Modifier,
        flags: Int,
    ) : this(
        KIND_DAY,
        cell,
        deactivatedDays,
        enabled,
        onDayClick,
        flags,
        clickHandler,
        modifier,
    )

    /**
     * Compared with the day layout, two slots swap: monthCells goes to second and deactivatedDays
     * to state. This matches the casts in the month branch, which is the only branch that reads
     * flags.
     */
    constructor(
        monthData: MonthData,
        monthCells: List<*>,
        enabled: Boolean,
        deactivatedDays: List<*>,
        onDayClick: CalendarColors,
        flags: Int,
        clickHandler: CellClickHandler,
        changed: Int,
    ) : this(
        KIND_MONTH,
        monthData,
        monthCells,
        enabled,
        onDayClick,
        flags,
        clickHandler,
        deactivatedDays,
    )

    constructor(
        datesText: String,
        sortText: String,
        enabled: Boolean,
        onDatesClick: SearchActions,
        onSecondSort: SearchActions,
        modifier: Modifier,
        flags: Int,
    ) : this(
        KIND_FILTER_ROW,
        datesText,
        sortText,
        enabled,
        onDatesClick,
        flags,
        onSecondSort,
        modifier,
    )

    /**
     * Any kind other than DAY or MONTH falls to the filter-row branch. A slot whose content does
     * not match its kind's layout would fail its cast with ClassCastException.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            KIND_DAY -> {
                showDayCell(
                    cell = first as CellDescriptor,
                    deactivatedDays = second as List<*>,
                    isCalendarEnabled = enabled,
                    onDayClick = callback as CalendarColors,
                    clickHandler = handler as CellClickHandler,
                    modifier = state as Modifier,
                )
            }
            KIND_MONTH -> {
                showMonth(
                    monthData = first as MonthData,
                    deactivatedDays = state as List<*>,
                    isCalendarEnabled = enabled,
                    monthCells = second as List<*>,
                    onDayClick = callback as CalendarColors,
                    flags = flags,
                    clickHandler = handler as CellClickHandler,
                )
            }
            else -> {
                showDateSortRow(
                    datesText = first as String,
                    sortText = second as String,
                    isEnabled = enabled,
                    onDatesClick = callback as SearchActions,
                    secondCallback = handler as SearchActions,
                    modifier = state as Modifier,
                )
            }
        }
    }

    companion object {
        private const val KIND_DAY = 0
        private const val KIND_MONTH = 1
        private const val KIND_FILTER_ROW = 2
    }
}
