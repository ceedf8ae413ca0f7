/*
 * Holds one immutable snapshot of the date-picker screen; the view model publishes each change as
 * a copy.
 */
package app.jalmerel

import calendar.CalendarState

data class JalmeRelDatesUiState(
    val showCalendar: Boolean,
    val showPleaseNoteCheckBack: Boolean,
    val calendarState: CalendarState?,
    val canApply: Boolean,
    val canClear: Boolean,
    val selectButtonText: String
)
