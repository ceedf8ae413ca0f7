package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.TypographyPresets

/** The gallery screen's pieces that the hand-written text lambdas draw. */
object GalleryScreen {
    /** A block of body text. */
    @JvmStatic
    @Composable
    fun TextBlock(text: String, modifier: Modifier) = Text(text, modifier, style = TypographyPresets.styles.bodyMedium)
}
