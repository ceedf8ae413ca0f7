package app.venue3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Nested-scroll connection that moves the collapsible header [offset] together
 * with the venue list: scroll deltas go to the header first (within 0..[maxOffset]),
 * and after a fling the header settles fully open or fully collapsed.
 */
class VenueListFlingConnection(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // The header takes the scroll delta first, within 0..maxOffset.
        val current = offset.value
        // Example: maxOffset 200, offset 150, available.y 80 gives 70. With available.y 200 it
        // gives 0.
        val updated = (current - available.y).coerceIn(0f, maxOffset)
        scope.launch { offset.snapTo(updated) }
        // Consumes only what the header moved: 80, or 150 of 200, the other 50 scrolling the list.
        return Offset(0f, current - updated)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Settle the header fully open or fully collapsed.
        val target = if (offset.value > maxOffset * 0.4f) maxOffset else 0f
        offset.animateTo(target, animationSpec = tween(durationMillis = 200))
        // Claims none of the leftover velocity.
        return Velocity.Zero
    }

    /** [onPostFling] for callers that pass the packed velocities. */
    suspend fun onPostFling(consumed: Long, available: Long): Any = onPostFling(Velocity.Zero, Velocity.Zero)
}
