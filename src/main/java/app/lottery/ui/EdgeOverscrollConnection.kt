/*
 * Lets a nested scroll drive an animated offset between 0 and maxOffset. After a fling ends, the
 * offset settles fully open or fully closed.
 */
package app.lottery.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.tween

class EdgeOverscrollConnection(
    private val scrollState: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val currentOffset = scrollState.value
        // The offset moves opposite to the vertical delta and is clamped; the returned Offset is
        // the part consumed. Example: value 50, max 100, available.y -80 gives a new offset of
        // 100, so -50 is consumed and -30 is left for the child.
        val newOffset = (currentOffset - available.y).coerceIn(0f, maxOffset)
        scope.launch { scrollState.snapTo(newOffset) }
        return Offset(0f, currentOffset - newOffset)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Above 40% of maxOffset the offset settles open, otherwise closed, over 200 ms;
        // Velocity.Zero reports that no fling velocity was consumed.
        val target = if (scrollState.value > maxOffset * 0.4f) maxOffset else 0f
        scrollState.animateTo(target, tween(200))
        return Velocity.Zero
    }
}
