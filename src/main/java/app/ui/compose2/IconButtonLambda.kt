package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.actions.invokeComposable

// Recomposition callback that re-runs the icon button with its captured arguments
class IconButtonLambda(
    private val icon: Painter,
    private val tint: ULong,
    private val background: ULong,
    private val contentDescription: String,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // p2 is unused. The original arguments are replayed unchanged.
        invokeComposable(p1!!) {
        ActionIconButton(
            icon = icon,
            tint = Color(tint),
            background = Color(background),
            contentDescription = contentDescription,
            modifier = modifier,
            onClick = onClick,
        )
        }
    }
}
