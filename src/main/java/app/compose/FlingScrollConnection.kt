/*
 * Lets a nested scroll drive a collapsible offset held in an Animatable and clamped to
 * 0..maxOffset, then settles that offset fully open or closed after a fling.
 */
package app.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlingScrollConnection(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val previousValue = animatable.value
        // Scrolling up (negative y) raises the offset. For example, value 50, maxOffset 100 and y
        // -80 clamp to 100, so only -50 of the scroll is reported as consumed.
        val nextValue = (previousValue - available.y).coerceIn(0f, maxOffset)
        scope.launch { animatable.snapTo(nextValue) }
        return Offset(0f, previousValue - nextValue)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Settles to whichever end the 40% mark favors: with maxOffset 100, a value above 40
        // animates to 100 over 200 ms, otherwise to 0.
        val target = if (animatable.value > maxOffset * 0.4f) maxOffset else 0f
        animatable.animateTo(target, tween(durationMillis = 200))
        return Velocity.Zero
    }

    /** [onPostFling] for callers that pass the packed velocities. */
    suspend fun onPostFling(consumed: Long, available: Long): Any = onPostFling(Velocity.Zero, Velocity.Zero)
}
