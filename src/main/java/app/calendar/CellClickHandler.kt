/*
 * Handles a tap on a day cell. It gives haptic feedback on every tap, then rejects deactivated
 * weekdays, out-of-range dates and non-selectable cells. It then asks the plugin registry whether
 * selection is allowed and toggles the state's selection, reporting the tapped cell's change
 * through onSelect or onDeselect.
 */
package app.calendar

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import java.util.Calendar
import java.util.Date

class CellClickHandler(
    val hapticFeedback: HapticFeedback,
    val state: CalendarState,
    val registry: CellPluginRegistry,
    val onSelect: ((Date) -> Unit)?,
    val onDeselect: ((Date) -> Unit)?,
) : Function1<CellDescriptor, Unit> {
    override fun invoke(cell: CellDescriptor) {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        val date = cell.date
        val cal = Calendar.getInstance(state.timeZone, state.locale)
        cal.time = date
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        val min = state.minCalendar; val max = state.maxCalendar
        if (!state.deactivatedDaysOfWeek.contains(dow) &&
            (date == min.time || date.after(min.time)) && date.before(max.time) && cell.isSelectable) {
            val ctx = Calendar.getInstance(state.timeZone, state.locale); ctx.time = date
            // isSelected here is still the value from before the tap.
            val rctx = CellContext(
                date, cell.dayValue, cell.isCurrentMonth, cell.isToday,
                cell.isSelectable, cell.isSelected,
                state.deactivatedDaysOfWeek.contains(ctx.get(Calendar.DAY_OF_WEEK))
            )
            val p = registry.resolvePresentation(rctx)
            if (p.effectiveSelectable) {
                // Comparing the value before and after selectCell tells a new selection apart from
                // a toggle-off, and the callbacks concern only the tapped cell.
                val oldSelected = cell.isSelected
                state.selectCell(cell)
                if (cell.isSelected && !oldSelected) onSelect?.invoke(date)
                else if (!cell.isSelected && oldSelected) onDeselect?.invoke(date)
            }
        }
    }
}
