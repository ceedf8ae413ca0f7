/*
 * Draws one 48dp-tall digit box with an 8dp rounded border. The caller gives its width through the
 * modifier and decides which box is active and what text each box shows.
 */
package app.search.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFontFamily
import app.theme.LocalAppColors

/** One box of the code entry: the digit, framed in the link colour while it is the next one to type. */
@Composable
fun CodeDigitBox(digit: String, isActive: Boolean, modifier: Modifier = Modifier) {
    // Colours come from LocalAppColors, so the box must be composed inside the app theme.
    val colors = LocalAppColors.current
    // An active box has a 2dp border in the link colour; every other box a 1dp border in the
    // border colour.
    Box(
        modifier = modifier
            .height(48.dp)
            .border(if (isActive) 2.dp else 1.dp, if (isActive) colors.link else colors.border, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The digit is drawn exactly as passed, in 20sp semi-bold app font.
        Text(
            text = digit,
            color = colors.textPrimary,
            style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily),
        )
    }
}
