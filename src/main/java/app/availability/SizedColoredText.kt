/*
 * Draws a short text centred in a box that fills all the space it is given, painted with the
 * supplied background colour. The text uses the theme's link style at 12 sp in the given colour;
 * explicit parameters on Text override those same values in the style.
 */
package app.availability

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.theme.Typography

class SizedColoredText(val text: String, val backgroundColor: Color, val color: Color) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize().background(backgroundColor), contentAlignment = Alignment.Center) {
            Text(text, color = color, fontSize = 12.sp, style = Typography.linkStyle)
        }
    }
}
