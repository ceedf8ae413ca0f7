package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Fixed colours as packed longs, the form the hand-written composables pass them in. */
object ColorValues {
    @JvmField val transparent: Long = Color.Transparent.value.toLong()
    @JvmField val white: Long = Color.White.value.toLong()

    /** A colour given either as [Color] or packed in a long. */
    @JvmStatic
    fun of(value: Any?): Color = when (value) {
        is Color -> value
        is Long -> Color(value.toULong())
        else -> Color.Unspecified
    }
}

/** The rectangle shape. */
object RectangleShapes {
    @JvmField val rectangle: Shape = RectangleShape
}
