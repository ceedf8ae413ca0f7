package app.recarea

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlingSnapConnection(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope
) : NestedScrollConnection {

    /**
     * Consumes vertical scroll before the child, keeping the offset within 0..maxOffset. For
     * example, at offset 50 of 100, a drag of y = -30 moves to 80 and consumes all -30. At 100 it
     * consumes nothing.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val currentOffset = animatable.value
        val targetOffset = (currentOffset - available.y).coerceIn(0.0f, maxOffset)
        // snapTo suspends, so it is launched. The consumed amount comes from the target, not the
        // animated value.
        scope.launch { animatable.snapTo(targetOffset) }
        return Offset(0.0f, currentOffset - targetOffset)
    }

    /**
     * With maxOffset 200, the threshold is 80: offset 81 settles at 200 and offset 80 settles at
     * 0.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val currentOffset = animatable.value
        // Settle fully open past 40% of the range, otherwise collapse
        val targetOffset = if (currentOffset > maxOffset * 0.4f) maxOffset else 0.0f
        animatable.animateTo(targetOffset, tween(200))
        // Zero velocity means no leftover fling is passed on to parent connections.
        return Velocity.Zero
    }

    /**
     * Java entry to [onPostFling] with both velocities packed as in [Velocity] (x in the high 32
     * bits, y in the low 32 bits); RecareaDetailsContinuation resumes through it.
     */
    suspend fun t0(consumed: Long, available: Long): Any =
        onPostFling(unpack(consumed), unpack(available))

    private fun unpack(packed: Long): Velocity =
        Velocity(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
}
