package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import b1.b_2

// Recomposition callback that re-runs the icon button with its captured arguments
class IconButtonLambda(
    private val icon: b_2,
    private val tint: ULong,
    private val background: ULong,
    private val contentDescription: String,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // p2 is unused. The original arguments and default mask are replayed unchanged, and bit 0
        // of changed is set to force the restart rather than skip it.
        ActionIconButton(
            icon = icon,
            tint = tint,
            background = background,
            contentDescription = contentDescription,
            modifier = modifier,
            onClick = onClick,
            composer = p1,
            changed = updateChangedFlags(changed or 1),
            default = default
        )
    }
}
