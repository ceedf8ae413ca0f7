package app.availability

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ToolbarButtons

/** The toolbar panel for a caller that passes no modifier. */
@Composable
fun ToolbarButtons.ButtonPanel(modifier: Modifier?) = ButtonPanel(modifier ?: Modifier)
