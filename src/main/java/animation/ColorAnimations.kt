/*
 * Lets Java composable code animate towards a colour: the target is normalised by ColorValues.of
 * and driven by animateColorAsState under the caller's composer.
 */
package animation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.actions.invokeComposable
import graphics.ColorValues

/** animateColorAsState for the hand-written composables; the target is a Color or a packed long. */
object ColorAnimations {
    @JvmStatic
    fun animateColor(target: Any?, spec: AnimationSpec<Color>?, label: String, composer: Composer, changed: Int, default: Int): State<Color> {
        // The block below runs synchronously, so the state is assigned before the return reads it.
        lateinit var state: State<Color>
        invokeComposable(composer) { state = animateColorAsState(ColorValues.of(target), spec ?: spring(), label) }
        return state
    }
}
