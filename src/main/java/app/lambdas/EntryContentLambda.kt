@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import app.actions.invokeComposable
import app.navigation2.DialogDestination

/**
 * The content of a back stack entry: kind 4 draws a dialog destination's content for the entry, any other kind
 * the entry's composable destination inside the given animation scope.
 */
class EntryContentLambda(private val kind: Int, private val first: Any?, private val second: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = invokeComposable(composer) {
        when (kind) {
            4 -> (first as DialogDestination).content(second as NavBackStackEntry)
            else -> {
                val entry = first as NavBackStackEntry
                val content = (entry.destination as ComposeNavigator.Destination).content
                (second as AnimatedContentScope).content(entry)
            }
        }
    }
}
