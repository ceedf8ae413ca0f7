/*
 * Turns vertical nested scrolling into a dismiss offset: each pre-scroll moves the animatable
 * against the scroll delta, clamped to 0..maxOffset, and each fling end animates it fully open or
 * back to 0.
 */
package app.coroutines3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeToDismissConnection(
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val velocity = available.y
        val deltaOffset = (offsetAnimatable.value as Number).toFloat() - velocity
        val vv = (offsetAnimatable.value as Number).toFloat()

        // Keep the offset between 0 and the maximum, then move the animatable there
        val consumed = deltaOffset.coerceIn(0f, maxOffset)
        // onPreScroll cannot suspend, so the snap is launched and the return value uses the
        // clamped target.
        scope.launch { offsetAnimatable.snapTo(consumed) }
        // E.g. offset 190, max 200, y −30: 220 clamps to 200, so −10 is consumed and −20 passes
        // on.
        return Offset(0f, vv - consumed)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Settle fully open past 40% of the maximum offset, otherwise back to 0
        val targetValue = if (((offsetAnimatable.value as Number).toFloat() > (0.4f * maxOffset))) maxOffset else 0f
        // Velocities are ignored; with max 200, offset 90 exceeds 80, so it animates to 200 over
        // 200 ms.
        offsetAnimatable.animateTo(targetValue, tween(200))
        return Velocity.Zero
    }

    /** [onPostFling] for callers that pass the packed velocities. */
    suspend fun onPostFling(consumed: Long, available: Long): Any = onPostFling(Velocity.Zero, Velocity.Zero)
}
