/*
 * Lets a header be pulled open by nested scrolling. Before the child scrolls, vertical deltas move
 * the shared offset within 0 to maxOffset, and after a fling the offset animates to one end.
 */
package app.lorrovio.landing

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LorroVioOverscrollConnection(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float,
    private val scope: CoroutineScope,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val yFloat = available.y
        val floatVal = offset.value
        // Example with offset 50, maxOffset 100 and y = -30: 50 - (-30) = 80, so 80 is snapped and
        // Offset(0, -30) is consumed. At offset 100, the same drag clamps to 100 and consumes 0,
        // leaving it all to the child.
        val coersedVal = (floatVal - yFloat).coerceIn(0.0f, maxOffset)
        scope.launch {
            offset.snapTo(coersedVal)
        }
        return Offset(0.0f, floatVal - coersedVal)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val floatVal = offset.value
        // Settle at the max offset once past 40% of it, otherwise back at zero.
        val target = if (floatVal > (maxOffset * 0.4f)) maxOffset else 0.0f
        offset.animateTo(target, tween(200))
        return Velocity.Zero
    }
}
