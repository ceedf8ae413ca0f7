package app.search.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.compose.content.ContentCalls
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
    // Only this layout fills the width and takes the caller's modifier; Text gets a plain Modifier,
    // so it is not forced to full width.
    SubcomposeTextLayout(modifier = modifier.fillMaxWidth()) {
        // fontSize holds a packed TextUnit.
        Text(
            text = text,
            modifier = Modifier,
            color = Color(fontWeight.toULong()),
            fontSize = ContentCalls.unit(fontSize),
            style = color,
            maxLines = maxLines,
            // overflow holds TextOverflow's value: 1 clip, 2 ellipsis, 3 visible.
            overflow = when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
        )
    }
}
