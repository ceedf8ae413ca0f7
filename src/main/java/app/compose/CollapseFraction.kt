/*
 * Computes how far a header has collapsed, as a fraction from 0 to 1. It reads the animatable's
 * current value, divides it by collapseRange and clamps the result with IntRanges.coerceIn. Every
 * mode branch runs the same expression, so mode never changes the result.
 */
package app.compose

import androidx.compose.animation.core.Animatable
import app.ui2.IntRanges

class CollapseFraction(
    @JvmField val collapseOffset: Animatable<Float, *>,
    @JvmField val collapseRange: Float,
    @JvmField val mode: Int,
) : Function0<Float> {

    override fun invoke(): Float {
        when (mode) {
            // For example, an offset of 30 over a range of 120 gives 0.25, while an offset of 200
            // gives about 1.67 and is clamped to 1.
            0 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            1 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            2 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            3 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            4 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            5 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            6 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            7 -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
            else -> return IntRanges.coerceIn((collapseOffset.d() as Number).toFloat() / collapseRange, 0.0f, 1.0f)
        }
    }
}

private fun Animatable<Float, *>.d(): Float = value
