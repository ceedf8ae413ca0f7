package payment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.actions.invokeComposable

/** The text of one dropdown menu item, as a composable lambda taking (composer, changed). */
class MenuItemContent(private val text: String, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        invokeComposable(composer) { Text(text) }
    }
}
