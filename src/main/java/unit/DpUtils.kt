package unit

import androidx.compose.ui.unit.Dp

/**
 * Java access to the members of the value class [Dp] on its Float form, whose JVM names Java cannot
 * call.
 */
object DpUtils {
    @JvmStatic
    fun areEqual(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

    @JvmStatic
    fun format(value: Float): String = Dp(value).toString()
}
