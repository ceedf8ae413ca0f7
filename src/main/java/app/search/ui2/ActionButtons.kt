package app.search.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.PrimaryButton

/** A screen's full-width main action (e.g. "Book Now"). */
@Composable
fun ActionIconButton(modifier: Modifier, onClick: () -> Unit, text: String, enabled: Boolean) =
    PrimaryButton(text = text, onClick = onClick, modifier = modifier, enabled = enabled)
