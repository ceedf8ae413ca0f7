/*
 * Adapts Material 3 outlined buttons and button colours to Java callers that pass a composer and
 * masks. OutlinedButton runs the real button inside invokeComposable and casts the content object
 * to a row-scoped composable. ButtonDefaults.buttonColors turns each colour argument into a Color
 * through ColorValues.of.
 */
package app.actions2

import app.compose.composableAs
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.actions.invokeComposable
import graphics.ColorValues

/** Material's outlined button for the hand-written composable lambdas; [content] is a composable lambda instance. */
object OutlinedButton {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        onClick: Function0<*>, modifier: Modifier, enabled: Boolean, shape: Shape, colors: ButtonColors,
        border: BorderStroke?, elevation: ButtonElevation?, contentPadding: PaddingValues?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        // onClick is wrapped because it arrives as a raw Function0. A null contentPadding falls
        // back to Material's default padding. The changed and default masks are never read here.
        androidx.compose.material3.OutlinedButton(
            onClick = { onClick() }, modifier = modifier, enabled = enabled, shape = shape, colors = colors,
            elevation = elevation, border = border,
            contentPadding = contentPadding ?: androidx.compose.material3.ButtonDefaults.ContentPadding,
            content = content.composableAs<@Composable RowScope.() -> Unit>(),
        )
    }
}

/** Material's button defaults for the hand-written composable lambdas, colours given as Color or packed longs. */
object ButtonDefaults {
    @JvmField val contentPadding: PaddingValues = androidx.compose.material3.ButtonDefaults.ContentPadding

    @JvmStatic
    fun buttonColors(container: Any?, content: Any?, disabledContainer: Any?, disabledContent: Any?, composer: Composer, default: Int): ButtonColors {
        lateinit var colors: ButtonColors
        invokeComposable(composer) {
            // Bit n of default marks argument n as defaulted, and a set bit turns that value into
            // null before ColorValues.of. For example, default = 5 nulls container (bit 0) and
            // disabledContainer (bit 2).
            colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                ColorValues.of(container.takeIf { (default and 1) == 0 }), ColorValues.of(content.takeIf { (default and 2) == 0 }),
                ColorValues.of(disabledContainer.takeIf { (default and 4) == 0 }), ColorValues.of(disabledContent.takeIf { (default and 8) == 0 }),
            )
        }
        // Reading the lateinit value works because the block above has already run and assigned
        // it.
        return colors
    }
}
