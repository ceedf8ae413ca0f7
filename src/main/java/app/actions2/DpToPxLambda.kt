package app.actions2

import kotlin.jvm.internal.Lambda
import math.Rounding
import unit.IntOffset
import unit.ScreenDensity
import util.IntPairs

class DpToPxLambda(val dp: Float) :
  Lambda<IntOffset>(1), (ScreenDensity) -> IntOffset {
  override fun invoke(density: ScreenDensity): IntOffset {
    // dp is rounded as it is, so 2.6 gives 3, packed with 0 as the second value.
    val width = Rounding.roundToInt(dp)
    return IntOffset(IntPairs.packInts(width, 0))
  }
}
