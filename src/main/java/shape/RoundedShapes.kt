package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Rounded-corner shapes with one radius for every corner. */
object RoundedShapes {
    @JvmStatic
    fun rounded(radius: Dp): RoundedCornerShape = RoundedCornerShape(radius)

    @JvmStatic
    fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
