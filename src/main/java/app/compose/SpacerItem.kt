/*
 * Emits one full-width Spacer as a lazy list item; its height is topInset plus bottomInset plus 16
 * dp.
 */
package app.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.invokeComposable

class SpacerItem(val topInset: Float, val bottomInset: Float) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        val itemScope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // Skips when the bits under mask 81 equal 16 and the composer is skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Example: topInset 24 and bottomInset 8 give a height of 48 dp.
            invokeComposable(composer) {
            Spacer(
                modifier = Modifier.fillMaxWidth(1.0f).height(
                    (this.topInset + this.bottomInset + 16).dp
                )
            )
            }
        }
    }
}
