package app.ui2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Sizes in sp for Java callers, which see a [TextUnit] as its packed Long.
 */
object SpUnits {
    @JvmStatic
    @JvmName("ofInt")
    fun ofInt(value: Int): TextUnit = value.sp

    @JvmStatic
    @JvmName("ofDouble")
    fun ofDouble(value: Double): TextUnit = value.sp
}
