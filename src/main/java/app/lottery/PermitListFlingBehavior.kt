/*
 * Collapses a header offset in step with nested scrolling: pre-scroll deltas move the offset
 * within 0 to maxPx, and after a fling it snaps fully open or shut.
 */
package app.lottery

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermitListFlingBehavior(
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val maxPx: Float,
    private val scope: CoroutineScope
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val availableY = available.y
        val currentOffset = offsetAnimatable.value
        // E.g. maxPx 200, offset 50, delta -30: target 80 and all -30 is consumed; with delta -200
        // the target clamps to 200, only -150 is consumed and the child scrolls the remaining -50.
        val targetOffset = (currentOffset - availableY).coerceIn(0f, maxPx)

        // Each new animateTo cancels one still running, so fast drags follow the latest target.
        scope.launch { offsetAnimatable.animateTo(targetOffset) }

        val consumedY = currentOffset - targetOffset
        return Offset(0f, consumedY)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val currentOffset = offsetAnimatable.value
        // With maxPx 200 the threshold is 80: an offset of 90 snaps to 200 and one of 60 back to
        // 0, over 200 ms.
        val threshold = maxPx * 0.4f
        val target = if (currentOffset > threshold) maxPx else 0f
        offsetAnimatable.animateTo(target, tween(200))
        // No velocity is claimed, so the remaining fling stays available to parents.
        return Velocity.Zero
    }

    /** [onPostFling] for callers that pass the packed velocities. */
    suspend fun onPostFling(consumed: Long, available: Long): Any = onPostFling(Velocity.Zero, Velocity.Zero)
}
