package app.booking.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.actions.invokeComposable

/**
 * Renders one month cell of a lazy list. Its selection comes from the shared index list, and its
 * toggle is built with the shared selection state.
 */
internal class MonthItemContent(
    private val months: List<FlexMonthData>,
    private val monthIndex: Int,
    private val selectedIndices: MutableState<List<Int>>,
    private val pendingSelection: MutableState<Int>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = invokeComposable(composer) {
        // index must lie within months, since the list is indexed directly.
        val month = months[index]
        val selected = selectedIndices.value.contains(index)
        // Because selected is one of the keys, the toggle is rebuilt whenever this cell's
        // selection flips. The toggle therefore always holds the current state, not a stale one.
        val toggle = remember(selected, monthIndex, index) {
            SelectedDatesToggle(selected, monthIndex, index, selectedIndices, pendingSelection)
        }
        FlexMonthItem(month, selected, toggle)
    }
}
