package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import app.actions.invokeComposable

/**
 * Drawable resources as painters: the composable forms for Kotlin screens, and the forms that take
 * the composer for the hand-written composable lambdas and Java callers.
 */
object PainterResources {
    @Composable
    fun get(id: Int): Painter = androidx.compose.ui.res.painterResource(id)

    @JvmStatic
    fun load(id: Int, changed: Int, composer: Composer): Painter {
        var painter: Painter? = null
        invokeComposable(composer) { painter = androidx.compose.ui.res.painterResource(id) }
        return painter!!
    }

    @JvmStatic
    fun painter(id: Int, changed: Int, composer: Composer): Painter = load(id, changed, composer)

    @JvmStatic
    fun painterResource(id: Int, changed: Int, composer: Composer): Painter = load(id, changed, composer)
}
