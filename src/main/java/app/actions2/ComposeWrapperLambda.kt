/*
 * Composable wrapper that renders by calling ComposeScreenHelper.Render with the packed size,
 * action and enabled flag it was built with.
 */
package app.actions2

import androidx.compose.runtime.Composable

// Re-runs ComposeScreenHelper.Render with the captured arguments.
class ComposeWrapperLambda(private val packedSize: Long, private val action: () -> Unit, private val enabled: Boolean, private val changedFlags: Int) {
    @Composable
    operator fun invoke() {
        ComposeScreenHelper.Render(packedSize, action, enabled)
    }
}
