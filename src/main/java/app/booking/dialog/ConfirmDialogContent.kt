/*
 * Wraps a FlexMonthPicker call as a composable function. It forwards the apply and clear
 * callbacks, the modifier and stateFlags, and reduces the month list to each month's key.
 */
package app.booking.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable

internal class ConfirmDialogContent(
    private val onApply: (Any?, Any?) -> Unit,
    private val modifier: Modifier,
    private val stateFlags: Int,
    private val onClear: () -> Unit,
    private val months: List<FlexMonthData>,
    private val flags: Int,
    private val extraFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = invokeComposable(composer) {
        FlexMonthPicker(
            onApply,
            modifier,
            stateFlags,
            onClear,
            months.map { it.key }
        )
    }
}
