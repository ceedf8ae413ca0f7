/*
 * Lets a nested-scroll parent absorb vertical drags into an animated offset held between 0 and
 * maxOffset, and then snap that offset open or closed when a fling ends. Drag deltas are applied
 * at once through snapTo, and onPostFling settles whichever end the offset is nearer to by the 40%
 * rule.
 */
package app.norrovan

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OverscrollFlingConnection(
    private val scrollState: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val current = scrollState.value
        // Example with maxOffset 200 and current 190: a drag of available.y -30 gives target 200,
        // not 220.
        val target = (current - available.y).coerceIn(0f, maxOffset)
        // snapTo is a suspend call and onPreScroll is not, so the snap runs in a launched
        // coroutine.
        scope.launch { scrollState.snapTo(target) }
        // Reports only the part actually applied, here -10, so the child still receives the
        // remaining -20.
        return Offset(0f, current - target)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Settle fully open once past 40% of the range, otherwise close.
        val target = if (!(scrollState.value > 0.4f * maxOffset)) 0.0f else maxOffset
        scrollState.animateTo(target, tween(200))
        // Reports zero velocity consumed.
        return Velocity(0.0f, 0.0f)
    }
}
