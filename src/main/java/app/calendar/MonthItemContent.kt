package app.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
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
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(items: LazyItemScope, index: Int, c: Composer, changedFlags: Int) {
        var s = changedFlags
        // Each parameter whose change state is unknown gets compared here.
        if ((s and 6) == 0) s = s or if (c.changed(items)) 4 else 2
        if ((s and 48) == 0) s = s or if (c.changed(index)) 32 else 16
        // Skips only when neither items nor index changed and the composer permits skipping.
        if ((s and 147) == 146 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val mi = months[index]
            c.startReplaceGroup(-643281201)
            // The same index is used for months and monthKeys, which relies on their shared order.
            val mk = state.monthKeys[index]
            // A missing key renders an empty month rather than failing.
            val rows = state.cellsByMonth[mk] ?: emptyList()
            val cb = CellClickHandler(hapticFeedback, state, registry, onSelect, onDeselect)
            renderMonth(mi, rows, registry, state.deactivatedDaysOfWeek, cellStyle, cb, c, 4680)
            c.endReplaceGroup()
        }
    }
}
