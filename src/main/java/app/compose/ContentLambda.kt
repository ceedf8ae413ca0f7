/*
 * Wraps a content callback as composable content: kind 0 passes it to PassHelpSection, any other
 * kind to SuccessMessage; the composer must be non-null.
 */
package app.compose

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.ui2.SuccessMessage

class ContentLambda(
    private val kind: Int,
    private val content: () -> Unit,
) : (Any, Composer?, Int) -> Unit {
    override fun invoke(scope: Any, composer: Composer?, changed: Int) {
        invokeComposable(composer!!) {
            when (kind) {
                0 -> PassHelpSection(content)
                else -> SuccessMessage(content)
            }
        }
    }
}
