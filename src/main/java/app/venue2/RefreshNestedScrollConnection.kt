/*
 * Before the child list scrolls, this takes the part of each vertical delta that moves the shared
 * offset within 0 to threshold. After a fling, it animates the offset to whichever end lies on the
 * same side of the 40% mark.
 */
package app.venue2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Moves the header offset with vertical scrolling, then settles it fully open or collapsed after a fling.
class RefreshNestedScrollConnection(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val scope: CoroutineScope
) : NestedScrollConnection {
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y
        val current = offset.value
        // Upward scroll (negative y) raises the offset. For example, threshold 300, current 290
        // and y -50 give 300.
        val updated = (current - delta).coerceIn(0f, threshold)
        scope.launch { offset.snapTo(updated) }
        // Reports only the absorbed delta, here -10, so the child still scrolls the remaining -40.
        return Offset(0f, current - updated)
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        val target = if (offset.value > threshold * 0.4f) threshold else 0f
        offset.animateTo(target, tween(200))
        return Velocity.Zero
    }
}
