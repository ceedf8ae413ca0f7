package app.booking.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

/**
 * Fills a lazy list with one item per month. Each item builds a MonthItemContent that shares the
 * same selection states, and monthCount is passed through as its monthIndex.
 */
internal class MonthsRowContent(
    private val months: List<FlexMonthData>,
    private val monthCount: Int,
    private val selectedIndices: MutableState<List<Int>>,
    private val pendingSelection: MutableState<Int>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Every item reports a null content type, so all month cells count as one kind when
        // reused. An empty month list produces no items.
        scope.items(
            count = months.size,
            contentType = { null }
        ) { index ->
            MonthItemContent(
                months = months,
                monthIndex = monthCount,
                selectedIndices = selectedIndices,
                pendingSelection = pendingSelection
            )(this, index, currentComposer, 0)
        }
    }
}
