package app.venue2

import androidx.compose.ui.unit.dp

/** Sizes shared by the venue list's items. */
object DayCell {
    val spacerHeight = 80.dp
}
