package app.graphics

/** Scratch space of the colour conversions, one array per thread. */
object ColorMath {
    val tempArray = ThreadLocal<DoubleArray>()
    fun compositeColors(foreground: Int, background: Int) = androidx.core.graphics.ColorUtils.compositeColors(foreground, background)
    fun setAlphaComponent(color: Int, alpha: Int) = androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha)
}
