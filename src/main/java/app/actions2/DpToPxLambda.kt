package app.actions2

import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Density

class DpToPxLambda(val dp: Float) :
  Lambda<IntOffset>(1), (Density) -> IntOffset {
  override fun invoke(density: Density): IntOffset {
    // dp is scaled by the density and rounded, so 2.6 gives 3 at density 1, packed with 0 as the second value.
    val width = (dp * density.density).roundToInt()
    return IntOffset(width, 0)
  }
}
