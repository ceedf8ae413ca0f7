/*
 * Feeds the lazy list one item per month of a CalendarState, keyed by year and zero-based month
 * index. Each item gets a MonthItemContent built from the same state, registry, colors, haptics
 * and callbacks.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import calendar.CalendarColors
import java.util.Date

class CalendarListContent(
    val state: CalendarState,
    val registry: CellPluginRegistry,
    val cellStyle: CalendarColors,
    val hapticFeedback: HapticFeedback,
    val onSelect: ((Date) -> Unit)?,
    val onDeselect: ((Date) -> Unit)?,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = state.months.size,
            key = { index -> state.months[index].let { month -> "${month.year}-${month.month}" } },
            contentType = { null },
            itemContent = { index ->
                MonthItemContent(
                    months = state.months,
                    state = state,
                    registry = registry,
                    cellStyle = cellStyle,
                    hapticFeedback = hapticFeedback,
                    onSelect = onSelect,
                    onDeselect = onDeselect,
                )(this, index)
            },
        )
    }
}
