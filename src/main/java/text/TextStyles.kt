package text

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import graphics.ColorValues

/** A text style from the arguments the hand-written composables pass: colour (packed), size, weight and letter spacing. */
fun TextStyle(color: Long, fontSize: TextUnit, fontWeight: FontWeight?, letterSpacing: Any?, fontStyle: Int, background: Long, default: Int) =
    androidx.compose.ui.text.TextStyle(
        color = ColorValues.of(color.takeIf { (default and 1) == 0 }), fontSize = fontSize, fontWeight = fontWeight,
        letterSpacing = letterSpacing as? TextUnit ?: TextUnit.Unspecified,
    )
