package calendar

import app.compose.ComposableLambda
import app.compose.ItemLambda
import app.actions2.ActionHandle
import app.cart.ErrorLogCallback
import androidx.compose.foundation.lazy.LazyListScope
import java.util.Date

internal class LazyListContent(
    private val state: CalendarState,
    private val useDateRange: Boolean,
    private val onCellClick: ComposableFactory,
    private val monthCount: Int,
    private val hapticFeedback: Any,
    private val onSelectionChanged: Function1<Date, Unit>,
    private val onLimitReached: Function1<Date, Unit>
) : Function1<LazyListScope, Unit> {

    /**
     * Emits one lazy item for each entry of state.months, in the same order, so an index from
     * monthIndexOf points at the matching month item.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        val months = state.months
        lazyListScope.items(
            months.size,
            ActionHandle(17, ErrorLogCallback(7), months),
            ItemLambda(4, months),
            ComposableLambda(
                MonthContent(months, state, useDateRange, onCellClick, monthCount, hapticFeedback, onSelectionChanged, onLimitReached),
                -1091073711,
                true
            )
        )
    }
}
