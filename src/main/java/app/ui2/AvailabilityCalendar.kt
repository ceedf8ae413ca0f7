package app.ui2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import app.calendar.CalendarListContent
import app.calendar.CalendarState
import app.calendar.CellPluginRegistry
import calendar.CalendarColors
import java.util.Date

/** The months of [selection] in a scrolling column, each day drawn by the plugins of [calendarConfig]. */
@Composable
fun AvailabilityCalendar(
    selection: CalendarState,
    calendarConfig: CellPluginRegistry,
    modifier: Modifier,
    colors: CalendarColors,
    onDateSelected: (Date) -> Unit,
    onRangeChanged: (Date) -> Unit,
) {
    val haptics = LocalHapticFeedback.current
    LazyColumn(modifier = modifier, content = CalendarListContent(selection, calendarConfig, colors, haptics, onDateSelected, onRangeChanged))
}
