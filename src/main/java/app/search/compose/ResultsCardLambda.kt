/*
 * Draws a label in one of two layouts through a function object that takes a scope, the Composer
 * and changed flags. Kind 0 shows the label as padded text in a card column, and any other kind
 * shows it as a one-line icon-and-text row. Both layouts take their colour from
 * colors.cardAvailableLabelTextColor and their gaps from spacing. The composables below place kind
 * 1 inside Rows, the last one as a column of two clickable rows.
 */
package app.search.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import app.theme.AppColors
import app.theme.Dimens
import app.theme.TypographyPresets

// kind 0 shows the label inside a card, other kinds an icon and the label (or a default text) in a text button.
class ResultsCardLambda(
    private val colors: AppColors,
    private val spacing: Dimens,
    private val label: String?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Any kind other than 0 takes the row branch, so kind 1 and kind 5 render the same, and the
     * result is always Unit.
     */
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                p0 as ColumnScope
                val composer = p1 as Composer
                // Example: changed 0x10 masks to 16, and a skipping composer returns at once.
                // Changed 0 masks to 0, so the content is always composed.
                val changed = (p2 as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val typography = TypographyPresets.styles
                val fontWeight = FontWeight.Normal
                val fontSize = 14.sp
                val style = TextStyle(fontSize = fontSize, fontWeight = fontWeight)
                val color = colors.cardAvailableLabelTextColor
                val modifier = baseModifier.padding(spacing.defaultMargin, spacing.verticalPadding)
                // Kind 0 needs a non-null label, and a null one throws NullPointerException here.
                // The row branch instead falls back to a string resource.
                composed(composer) { Text(label!!, modifier, color, style = style) }
            }
            else -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val painter = composed(composer) { painterResource(R.drawable.ic_view_details) }
                val tint = colors.cardAvailableLabelTextColor
                composed(composer) { Icon(painter, null, baseModifier.size(18.dp), tint) }
                composed(composer) { Spacer(baseModifier.width(spacing.iconTextSpacing)) }
                composer.startReplaceGroup(1685449142)
                // Only a null label falls back to details_view_more, so the string lookup runs
                // only then, between startReplaceGroup(1685449142) and endReplaceGroup(); any
                // non-null label is shown as is.
                val text = label ?: composed(composer) { stringResource(R.string.details_view_more) }
                composer.endReplaceGroup()
                val typography = TypographyPresets.styles
                val fontSize = 14.sp
                composed(composer) {
                    // maxLines = 1 keeps the label to a single line, so a long one is cut off
                    // rather than wrapping.
                    Text(text, color = colors.cardAvailableLabelTextColor, fontSize = fontSize, fontFamily = FontFamily.Default, maxLines = 1)
                }
            }
        }
        return Unit
    }
}

/** Content of a filter chip: its icon and [title] on one line (kind 1). */
@Composable
fun ResultsCardLambda(theme: AppColors, buttons: Dimens, title: String) {
    // Calls kind 1 with changed 0, which masks to 0 and so never skips. Title is non-null, so the
    // fallback string is not used.
    Row(Modifier.padding(buttons.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
        ResultsCardLambda(theme, buttons, title, 1)(this, currentComposer, 0)
    }
}

/**
 * Content of a filter section: the result count, which opens the list, and "view more", which
 * opens the details.
 */
@Composable
fun ResultsCardContent(buttons: Dimens, list: () -> Unit, count: () -> Unit, options: Int, theme: AppColors) {
    Column {
        // clickable comes before padding, so the padded area around the label is clickable too.
        // This row shows options as text (12 becomes the label "12"), and clicking it calls list.
        Row(Modifier.clickable(onClick = list).padding(buttons.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            ResultsCardLambda(theme, buttons, options.toString(), 1)(this, currentComposer, 0)
        }
        Row(Modifier.clickable(onClick = count).padding(buttons.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            // A null label makes kind 1 fall back to details_view_more, and clicking this row
            // calls count.
            ResultsCardLambda(theme, buttons, null, 1)(this, currentComposer, 0)
        }
    }
}
