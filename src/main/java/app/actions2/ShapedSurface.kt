package app.actions2

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A surface in [color], raised by [elevation] dp, holding [content]. */
@Composable
fun ShapedSurface(modifier: Modifier, color: Color, elevation: Int, content: @Composable () -> Unit) =
    Surface(modifier = modifier, color = color, shadowElevation = elevation.dp, content = content)
