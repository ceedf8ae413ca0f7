/*
 * Draws an outlined circle marking today in a cell, in the given color with a 2 dp stroke.
 */
package calendar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class TodayCircleDrawer(val color: Color) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {

        // For example, a 56 × 70 px cell gives a radius of 56 / 2.8 = 20 px.
        val radius = drawScope.size.minDimension / 2.8f
        drawScope.drawCircle(
            color = color,
            radius = radius,
            style = Stroke(with(drawScope) { 2.dp.toPx() }),
        )
    }


}
