package graphics

import androidx.compose.ui.graphics.Color

/**
 * Java access to the members of the value class [Color] on its packed Long form, whose JVM names
 * Java cannot call.
 */
object Color2 {
    @JvmStatic
    fun areEqual(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    /** The packed value of a boxed [Color] argument. */
    @JvmStatic
    fun value(color: Any): Long = (color as Color).value.toLong()

    @JvmStatic
    fun describe(value: Long): String = Color(value.toULong()).toString()
}
