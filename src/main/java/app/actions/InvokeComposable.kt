package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content with the composer that a hand-written composable lambda received, the way
 * the Compose runtime invokes a composition's root content.
 */
@Suppress("UNCHECKED_CAST")
fun invokeComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 0)
}
