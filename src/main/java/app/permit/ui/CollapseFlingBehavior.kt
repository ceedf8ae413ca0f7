/*
 * Moves a collapsing header offset in response to nested scroll events and keeps it between 0 and
 * maxOffset. Each pre-scroll updates a pending offset at once and launches an animation toward it.
 * A finished fling snaps the offset fully open or fully closed.
 */
package app.permit.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import app.nestedscroll.NestedFlingBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollapseFlingBehavior(
    private val offsetState: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope
) : NestedFlingBehavior {

    /**
     * Holds the target of the latest launched animation, so pre-scrolls that come quickly build on
     * each other instead of on the offsetState.value that is still animating.
     */
    private var pendingOffset = offsetState.value

    override fun onPreScroll(source: Int, available: Offset): Offset {
        val dy = available.y
        val currentOffset = pendingOffset
        val newOffset = (currentOffset - dy).coerceIn(0f, maxOffset)
        // This equals dy unless the offset is clamped. At offset 290 with maxOffset 300, a dy of
        // -50 gives newOffset 300 and consumed -10, so the child keeps the rest.
        val consumed = currentOffset - newOffset
        pendingOffset = newOffset
        scope.launch { offsetState.animateTo(newOffset) }
        return Offset(0f, consumed)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Animate to fully collapsed or fully expanded based on current position
        val target = if (offsetState.value > maxOffset * 0.4f) maxOffset else 0f
        // Reset to the snap target so that the next pre-scroll starts from where this animation
        // ends.
        pendingOffset = target
        offsetState.animateTo(target, tween(durationMillis = 200))
        return Velocity(0f, 0f)
    }
}
