package calendar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws today's marker as a stroked outline circle, not a filled one.
 */
internal class TodayCircleDrawer(val color: Color) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {

        // The radius is the measured value divided by 2.8. For example, 56 gives a radius of 20.
        val radius = W0.f_2.c(drawScope.d()) / 2.8f
        drawScope.drawCircle(
            color = color,
            radius = radius,
            style = Stroke(drawScope.a0(2)),
        )
    }


}
