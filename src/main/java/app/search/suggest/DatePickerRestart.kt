/*
 * Lets a restart lambda that holds a Composer draw the date picker: invokeComposable runs the
 * block inside that composer, and the block calls the composable DatePickerContent with the same
 * nine picker arguments.
 */
package app.search.suggest

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.calendar.CalendarState
import app.calendar.CellPluginRegistry
import app.ui2.DatePickerScreens
import calendar.CalendarColors

/** The date picker, redrawn by a restart lambda with its composer. */
fun DatePickerScreens.DatePickerContent(
    calendarState: CalendarState,
    registry: CellPluginRegistry,
    colors: CalendarColors,
    hasSelection: Boolean,
    onCancel: () -> Unit,
    onClear: () -> Unit,
    onSelect: () -> Unit,
    onDateSelected: (Any?) -> Unit,
    onDateUnselected: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer) {
    DatePickerContent(calendarState, registry, colors, hasSelection, onCancel, onClear, onSelect, onDateSelected, onDateUnselected)
}
