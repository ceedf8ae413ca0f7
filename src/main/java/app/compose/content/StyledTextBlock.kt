/*
 * Composable body that draws text using a copy of the captured style in which one field comes from
 * widthRef. It skips drawing when nothing changed and the composer allows it.
 */
package app.compose.content

import app.actions2.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref
import androidx.compose.ui.text.TextStyle

class StyledTextBlock(
    @JvmField val textStyle: TextStyle,
    @JvmField val widthRef: Ref.LongRef,
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val color: Long
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int): Unit {

        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            // widthRef is read on each run rather than at construction, so the style uses whatever
            // value SubcomposeTextLayout last left in the shared ref. The other arguments and the
            // final constant are fixed.
            val style = ContentCalls.copyStyle(textStyle, 0L, widthRef.element, null, null, null, 0L, 0L, null, 16777213)
            Text.draw(
                text,
                modifier,
                color,
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                style,
                composer!!,
                0,
                0,
                55288
            )
        }
        return Unit
    }
}
