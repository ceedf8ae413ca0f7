/*
 * Bridges Material 3 Text to Java callers that pass every argument plus a composer, two change
 * masks and a default mask. draw does the work, and render, text and invoke forward to it
 * unchanged. Each argument whose default bit is set gives way to Material's own default. Boxed
 * colours, sizes and overflow codes are unpacked by toColor, unit and toOverflow, while the change
 * masks are accepted but never read.
 */
package app.actions2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.actions.invokeComposable

/**
 * Material's text for the hand-written composable lambdas, which pass colours and sizes packed as
 * longs and mark the arguments left to their defaults in the last mask ([default]).
 */
object Text {
    @JvmStatic
    fun draw(
        text: String?, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        // True when bit n of the default mask is clear, which means the caller supplied argument
        // n. Bits 0, 6 and 15 are never checked, so the text is always taken as given.
        fun given(bit: Int) = default and (1 shl bit) == 0
        invokeComposable(composer) {
            // The fallbacks are Unspecified colour and sizes, Clip, soft wrap on, no line limit,
            // one minimum line and LocalTextStyle, and a null text becomes an empty string. For
            // example, default = 0b1100 makes color and fontSize Unspecified and uses every other
            // argument.
            androidx.compose.material3.Text(
                text = text.orEmpty(),
                modifier = modifier.takeIf { given(1) } ?: Modifier,
                color = if (given(2)) toColor(color) else Color.Unspecified,
                fontSize = if (given(3)) unit(fontSize) else TextUnit.Unspecified,
                fontStyle = (fontStyle as? FontStyle).takeIf { given(4) },
                fontWeight = (fontWeight as? FontWeight).takeIf { given(5) },
                letterSpacing = if (given(7)) unit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = (textDecoration as? TextDecoration).takeIf { given(8) },
                textAlign = (textAlign as? TextAlign).takeIf { given(9) },
                lineHeight = if (given(10)) unit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) toOverflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                style = (style as? TextStyle).takeIf { given(16) } ?: androidx.compose.material3.LocalTextStyle.current,
            )
        }
    }

    @JvmStatic
    fun render(
        text: String?, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = draw(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)

    @JvmStatic
    fun text(
        text: String?, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = draw(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)

    operator fun invoke(
        text: String?, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = draw(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)

    /**
     * A Color passes through, and a Long is read as packed Color bits. Anything else, including
     * null, gives Unspecified.
     */
    private fun toColor(value: Any?): Color = when (value) {
        is Color -> value
        is Long -> Color(value.toULong())
        else -> Color.Unspecified
    }

    /** A packed TextUnit: the unit type in bits 32-39 (1 sp, 2 em), the float value in the low bits. */
    private fun unit(value: Any?): TextUnit = when {
        value is TextUnit -> value
        // Any other boxed value, including null, gives Unspecified.
        value !is Long -> TextUnit.Unspecified
        // Type 1 is sp. For example, 0x141600000 has type 1 and low bits 0x41600000, which is
        // 14.0f, so the result is 14.sp.
        value and 0xFF00000000L == 0x100000000L -> Float.fromBits(value.toInt()).sp
        // Type 2 is em, read the same way from the low 32 bits.
        value and 0xFF00000000L == 0x200000000L -> Float.fromBits(value.toInt()).em
        else -> TextUnit.Unspecified
    }

    /**
     * Any code other than 2 or 3, including 1, gives Clip.
     */
    private fun toOverflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
