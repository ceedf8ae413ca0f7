package app.graphics

/** Scratch space of the colour conversions, one array per thread. */
object ColorMath {
    val tempArray = ThreadLocal<DoubleArray>()
}
