package components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** An icon button on a round [background] (e.g. the back button over a header image). */
@Composable
fun BackgroundIconButton(
    painter: Painter,
    tint: Color,
    background: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier.background(background, CircleShape)) {
        Icon(painter, contentDescription, tint = tint)
    }
}
