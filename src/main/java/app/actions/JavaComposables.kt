package app.actions

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Material text and icon for the hand-written Java composable lambdas, which cannot call the
 * signatures that take Compose value classes.
 */
@Composable
fun MaterialText(text: String) = Text(text)

@Composable
fun MaterialIcon(painter: Painter, contentDescription: String?, tint: Long) =
    Icon(painter, contentDescription, tint = Color(tint.toULong()))
