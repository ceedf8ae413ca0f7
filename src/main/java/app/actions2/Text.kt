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
 * longs and mark the arguments left to their defaults in the last mask ([part18]).
 */
object Text {
    @JvmStatic
    fun draw(
        part0: String?, part1: Modifier?, part2: Any?, part3: Any?, part4: Any?, part5: Any?, part6: Any?,
        part7: Any?, part8: Any?, part9: Any?, part10: Int, part11: Boolean, part12: Int, part13: Int,
        part14: Any?, part15: Composer, part16: Int, part17: Int, part18: Int,
    ) {
        fun given(bit: Int) = part18 and (1 shl bit) == 0
        invokeComposable(part15) {
            androidx.compose.material3.Text(
                text = part0.orEmpty(),
                modifier = part1.takeIf { given(1) } ?: Modifier,
                color = if (given(2)) color(part2) else Color.Unspecified,
                fontSize = if (given(3)) unit(part3) else TextUnit.Unspecified,
                fontStyle = (part4 as? FontStyle).takeIf { given(4) },
                fontWeight = (part5 as? FontWeight).takeIf { given(5) },
                letterSpacing = if (given(7)) unit(part6) else TextUnit.Unspecified,
                textDecoration = (part7 as? TextDecoration).takeIf { given(8) },
                textAlign = (part8 as? TextAlign).takeIf { given(9) },
                lineHeight = if (given(10)) unit(part9) else TextUnit.Unspecified,
                overflow = if (given(11)) overflow(part10) else TextOverflow.Clip,
                softWrap = if (given(12)) part11 else true,
                maxLines = if (given(13)) part12 else Int.MAX_VALUE,
                minLines = if (given(14)) part13 else 1,
                style = (part14 as? TextStyle).takeIf { given(16) } ?: androidx.compose.material3.LocalTextStyle.current,
            )
        }
    }

    @JvmStatic
    fun render(
        part0: String?, part1: Modifier?, part2: Any?, part3: Any?, part4: Any?, part5: Any?, part6: Any?,
        part7: Any?, part8: Any?, part9: Any?, part10: Int, part11: Boolean, part12: Int, part13: Int,
        part14: Any?, part15: Composer, part16: Int, part17: Int, part18: Int,
    ) = draw(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13,
        part14, part15, part16, part17, part18)

    @JvmStatic
    fun text(
        part0: String?, part1: Modifier?, part2: Any?, part3: Any?, part4: Any?, part5: Any?, part6: Any?,
        part7: Any?, part8: Any?, part9: Any?, part10: Int, part11: Boolean, part12: Int, part13: Int,
        part14: Any?, part15: Composer, part16: Int, part17: Int, part18: Int,
    ) = draw(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13,
        part14, part15, part16, part17, part18)

    operator fun invoke(
        part0: String?, part1: Modifier?, part2: Any?, part3: Any?, part4: Any?, part5: Any?, part6: Any?,
        part7: Any?, part8: Any?, part9: Any?, part10: Int, part11: Boolean, part12: Int, part13: Int,
        part14: Any?, part15: Composer, part16: Int, part17: Int, part18: Int,
    ) = draw(part0, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13,
        part14, part15, part16, part17, part18)

    private fun color(value: Any?): Color = when (value) {
        is Color -> value
        is Long -> Color(value.toULong())
        else -> Color.Unspecified
    }

    /** A packed TextUnit: the unit type in bits 32-39 (1 sp, 2 em), the float value in the low bits. */
    private fun unit(value: Any?): TextUnit = when {
        value is TextUnit -> value
        value !is Long -> TextUnit.Unspecified
        value and 0xFF00000000L == 0x100000000L -> Float.fromBits(value.toInt()).sp
        value and 0xFF00000000L == 0x200000000L -> Float.fromBits(value.toInt()).em
        else -> TextUnit.Unspecified
    }

    private fun overflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
