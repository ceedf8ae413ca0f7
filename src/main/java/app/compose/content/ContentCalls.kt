package app.compose.content

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.actions.invokeComposable
import app.search.ui2.statusMessage
import app.search.ui2.upperCaseText
import app.ui2.ToolbarButtons

/**
 * The composables and style copies that the hand-written Java lambdas call with their composer and masks, colours and
 * sizes packed as longs. A set bit of a default mask leaves that argument to its default.
 */
object ContentCalls {
    /** A copy of [style] with the colour (bit 0 of [default] clear) and the font size (bit 1 clear) given. */
    @JvmStatic
    fun copyStyle(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, fontSynthesis: Any?,
        letterSpacing: Long, background: Long, textDecoration: Any?, default: Int,
    ): TextStyle = style.copy(
        color = if (default and 1 == 0) Color(color.toULong()) else style.color,
        fontSize = if (default and 2 == 0) unit(fontSize) else style.fontSize,
    )

    @JvmStatic
    fun statusMessage(
        primaryAction: () -> Unit, secondaryAction: () -> Unit, modifier: Modifier, primaryColor: Long, accentColor: Long,
        composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        val colors = app.theme.ThemeProvider.typography.current
        statusMessage(
            primaryAction, secondaryAction, if (default and 4 == 0) modifier else Modifier,
            if (default and 8 == 0) Color(primaryColor.toULong()) else colors.text01,
            if (default and 16 == 0) Color(accentColor.toULong()) else colors.link,
        )
    }

    @JvmStatic
    fun upperCaseText(text: String, backgroundColor: Long, borderColor: Long, modifier: Modifier, composer: Composer, changed: Int) =
        invokeComposable(composer) { upperCaseText(text, Color(backgroundColor.toULong()), Color(borderColor.toULong()), modifier) }

    @JvmStatic
    fun buttonRow(bg: Long, fg: Long, btnText: String, label: String, labelBg: Long, modifier: Modifier, composer: Composer, changed: Int) =
        invokeComposable(composer) {
            ToolbarButtons.ButtonRow(Color(bg.toULong()), Color(fg.toULong()), btnText, label, Color(labelBg.toULong()), modifier)
        }

    /** [modifier] padded by [horizontal] and [vertical] dp. */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** A packed TextUnit: the unit type in bits 32-39 (1 sp, 2 em), the float value in the low bits. */
    fun unit(value: Long): TextUnit = when (value and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(value.toInt()).sp
        0x200000000L -> Float.fromBits(value.toInt()).em
        else -> TextUnit.Unspecified
    }
}
