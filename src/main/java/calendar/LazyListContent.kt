/*
 * Fills a lazy list with one item per month of the CalendarState, all drawn by a single shared
 * MonthContent that receives the callbacks and the item index.
 */
package calendar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import java.util.Date

class LazyListContent(
    private val state: CalendarState,
    private val useDateRange: Boolean,
    private val onCellClick: CalendarColors,
    private val monthCount: Int,
    private val hapticFeedback: HapticFeedback,
    private val onSelectionChanged: Function1<Date, Unit>,
    private val onLimitReached: Function1<Date, Unit>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        val months = state.months
        val content = MonthContent(ArrayList(months), state, useDateRange, onCellClick, monthCount, hapticFeedback, onSelectionChanged, onLimitReached)
        // Item keys use the year and zero-based month, the same form as CalendarState.monthKey,
        // which keeps items stable across recomposition.
        lazyListScope.items(
            count = months.size,
            key = { index -> "${months[index].year}-${months[index].month}" },
            contentType = { null },
            itemContent = { index -> content(this, index) }
        )
    }
}
