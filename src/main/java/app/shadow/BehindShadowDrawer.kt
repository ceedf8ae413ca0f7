/*
 * Draws a rounded shadow strip that sticks out above the top edge of the draw area. Offset and
 * blur are converted to pixels, and the rectangle spans the full width, starting offsetPx above
 * the top.
 */
package app.shadow

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class BehindShadowDrawer(
    private val offsetDp: Dp,
    private val blurDp: Dp,
    private val shadowColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val offsetPx = with(scope) { offsetDp.toPx() }
        val blurPx = with(scope) { blurDp.toPx() }
        val topLeft = Offset(0.0f, -offsetPx)
        // With an offset of 4px and a blur of 8px, the rectangle runs from y -4 to y 8, with
        // corner radius 8.
        val size = Size(scope.size.width, offsetPx + blurPx)
        val cornerRadius = CornerRadius(blurPx, blurPx)
        scope.drawRoundRect(
            color = shadowColor,
            topLeft = topLeft,
            size = size,
            cornerRadius = cornerRadius
        )
    }
}
