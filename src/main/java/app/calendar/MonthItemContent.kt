/*
 * Composes one month of the lazy list. It looks up the month's rows by index through monthKeys,
 * which shares its order with months, and passes them to renderMonth with a new CellClickHandler
 * and the current deactivated weekdays.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import calendar.CalendarColors
import calendar.MonthData
import java.util.Date

class MonthItemContent(
    val months: List<MonthData>,
    val state: CalendarState,
    val registry: CellPluginRegistry,
    val cellStyle: CalendarColors,
    val hapticFeedback: HapticFeedback,
    val onSelect: ((Date) -> Unit)?,
    val onDeselect: ((Date) -> Unit)?,
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        val mi = months[index]
        val mk = state.monthKeys[index]
        // A missing key yields an empty grid instead of failing.
        val rows = state.cellsByMonth[mk] ?: emptyList()
        val cb = CellClickHandler(hapticFeedback, state, registry, onSelect, onDeselect)
        renderMonth(mi, rows, registry, state.deactivatedDaysOfWeek, cellStyle, cb)
    }
}
