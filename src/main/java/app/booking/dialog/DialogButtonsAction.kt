/*
 * Wraps a FilterActionBar call as a composable function. It forwards both button texts, both
 * enabled flags, both callbacks and the modifier. clearEnabled is passed in as the bar's
 * reset-enabled flag.
 */
package app.booking.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.search.ui2.FilterActionBar

internal class DialogButtonsAction(
    private val clearButtonText: String,
    private val applyButtonText: String,
    private val clearEnabled: Boolean,
    private val applyEnabled: Boolean,
    private val onClear: () -> Unit,
    private val onApply: () -> Unit,
    private val modifier: Modifier,
    changedFlags: Int,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = invokeComposable(composer) {
        FilterActionBar(
            clearButtonText = clearButtonText,
            applyButtonText = applyButtonText,
            isResetEnabled = clearEnabled,
            isApplyEnabled = applyEnabled,
            onClear = onClear,
            onApply = onApply,
            modifier = modifier
        )
    }
}
