package app.ui2

import android.content.Context
import android.content.res.Configuration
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
    @JvmName("sp")
    fun sp(value: Int): TextUnit = value.sp

    @JvmStatic
    fun fromInt(value: Int): TextUnit = value.sp

    @JvmStatic
    fun fromDouble(value: Double): TextUnit = value.sp

    @JvmStatic
    @JvmName("ofDouble")
    fun ofDouble(value: Double): TextUnit = value.sp

    /** A screen at least 600 dp wide on its shorter side; false without a context. */
    @JvmStatic
    fun isTablet(context: Context?): Boolean = context != null && context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLandscape(context: Context?): Boolean =
        context != null && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
