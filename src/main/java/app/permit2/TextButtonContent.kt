/*
 * Draws the inside of a button, picked by kind, as a composable lambda over a RowScope. Kinds 0 to
 * 3 draw one label, and kinds 4 and 5 draw a 16 dp icon, a 4 dp spacer and 14 sp medium text. Any
 * other kind draws the save label. Colours come from the R1SColors passed in.
 */
package app.permit2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.invokeComposable
import app.actions2.Icon
import app.actions2.Text
import app.theme.R1SColors
import app.theme.TypographyPresets
import app.ui2.PainterResources
import app.ui2.localizedString
import com.seltalor.r1smobile.R

/**
 * kind is fixed per instance, so each lambda always draws the same branch; colors supplies link,
 * text01 and error.
 */
class TextButtonContent(
    private val colors: R1SColors,
    private val kind: Int,
) : (RowScope, Composer, Int) -> Unit {

    /**
     * changed holds Compose change flags and is read only by the skip check below; a skipped call
     * keeps the earlier content.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Modifier is the empty modifier chain; branches 4 and 5 add the icon height and spacer
        // width to it.
        val modifier = Modifier
        // Skips the content when nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // A kind outside 0 to 5, negatives included, falls to the else branch.
        when (kind) {
            0 -> {
                val text = localizedString(composer, R.string.save)
                val fontSize = 18.sp
                val color = colors.link
                // Here colour and size travel in a TextStyle, whereas kinds 2 and 3 pass the
                // colour as a direct argument.
                Text.draw(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    TextStyle(color = color, fontSize = fontSize), composer, 0, 0, 65534)
            }
            1 -> {
                val fontSize = 18.sp
                val color = colors.link
                // Cancel is a fixed literal, so unlike the other labels it is not read from string
                // resources.
                Text.draw("Cancel", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    TextStyle(color = color, fontSize = fontSize), composer, 6, 0, 65534)
            }
            2 -> {
                Text.draw(localizedString(composer, 2131951931), null, colors.link, 0L, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 131066)
            }
            3 -> {
                Text.draw(localizedString(composer, R.string.clear_all), null, colors.text01, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
            4 -> {
                val painter: Painter = PainterResources.load(R.drawable.ic_add, 0, composer)
                // The colour's packed value is turned into a Long for Icon's tint argument.
                val tint = colors.link.value.toLong()
                Icon(painter, null, modifier.height(16.dp), tint, composer, 440, 0)
                // spacedString emits the 4 dp spacer before returning the label, which places the
                // spacer between icon and text.
                val text = spacedString(modifier, 4, composer, R.string.add_vehicle)
                val fontSize = 14.sp
                val typography: Typography = TypographyPresets.styles
                Text.draw(text, null, colors.link, fontSize, null, FontWeight.Medium, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1575936, 0, 130994)
            }
            5 -> {
                val painter: Painter = PainterResources.load(R.drawable.ic_delete, 0, composer)
                // Delete tints icon and text with colors.error where add uses colors.link.
                val tint = colors.error.value.toLong()
                Icon(painter, null, modifier.height(16.dp), tint, composer, 440, 0)
                val text = spacedString(modifier, 4, composer, R.string.delete)
                val fontSize = 14.sp
                val typography: Typography = TypographyPresets.styles
                Text.draw(text, null, colors.error, fontSize, null, FontWeight.Medium, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1575936, 0, 130994)
            }
            else -> {
                Text.draw(localizedString(composer, R.string.save), null, colors.link, 13.sp, FontWeight.Medium, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
            }
        }
    }

    /** A [width]-wide spacer, then the text of [id]. */
    private fun spacedString(modifier: Modifier, width: Int, composer: Composer, id: Int): String {
        // The Spacer is emitted before the string is read, so it lands ahead of the caller's Text.
        invokeComposable(composer) { Spacer(modifier.width(width.dp)) }
        return localizedString(composer, id)
    }
}
