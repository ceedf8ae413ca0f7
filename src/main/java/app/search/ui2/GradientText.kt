package app.search.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.compose.content.SubcomposeTextLayout
import app.ui2.SpUnits

@Composable
fun drawGradientText(
    text: String,
    modifier: Modifier,
    fontSize: Long,
    fontFamily: Long,
    fontWeight: Long,
    color: TextStyle,
    maxLines: Int = 1,
    overflow: Int = 2
) {
    // Candidate font sizes, largest first
    val fontSizes =
        listOf(
            SpUnits.sp(13),
            SpUnits.sp(12),
            SpUnits.sp(11),
            SpUnits.sp(10),
        )
    // Only this layout fills the width; Text gets the caller's modifier unchanged, so it is not
    // forced to full width.
    SubcomposeTextLayout(modifier = modifier.fillMaxWidth()) {
        // fontSizes.first() is 13sp, the largest candidate.
        Text(
            text = text,
            modifier = modifier,
            color = Color(fontWeight.toULong()),
            fontSize = fontSizes.first(),
            style = color,
        )
    }
}
