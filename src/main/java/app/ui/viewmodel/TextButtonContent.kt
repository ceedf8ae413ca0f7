/*
 * Provides two Compose row-content lambdas that both emit a Text showing the ok_button string,
 * unless the composer reports that the group can be skipped. The variant chosen at construction
 * selects a branch, but both branches run the same code. TextCall resolves the string through the
 * composer's LocalContext and hands it to invokeComposable.
 */
package app.ui.viewmodel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import app.actions.invokeComposable
import com.seltalor.r1smobile.R

class TextButtonContent(val variant: Int) :
        Function3<RowScope, Composer, Int, Unit> {
    /**
     * The when over variant makes the whole call return Unit; variant 0 takes the first branch and
     * any other value takes the second.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit =
                    when (variant) {
                        0 -> {
                            // The call is skipped through skipToGroupEnd() only when the change
                            // flags masked by 0b1010001 equal exactly 16 and skipping is true;
                            // otherwise the text is emitted.
                            if ((changed and 0b1010001) == 16 && composer.skipping) {
                                // Skipping leaves whatever this group emitted before unchanged for
                                // this recomposition.
                                composer.skipToGroupEnd()
                            } else TextCall
                                    .b(
                                            TextCall.c(composer, R.string.ok_button),
                                            null,
                                            0L,
                                            0L,
                                            null,
                                            null,
                                            0L,
                                            null,
                                            null,
                                            0L,
                                            0,
                                            false,
                                            0,
                                            0,
                                            null,
                                            composer,
                                            0,
                                            0,
                                            0b11111111111111110
                                    )
                            // The trailing Unit makes the branch yield Unit whatever type the if
                            // expression has.
                            Unit
                        }
                        else -> {
                            // This is the same test as variant 0: the mask keeps bits 0, 4 and 6,
                            // so changed 16 with skipping true skips, while 17 or 80 emits the
                            // text.
                            if ((changed and 0b1010001) == 16 && composer.skipping) {
                                composer.skipToGroupEnd()
                            } else TextCall
                                    .b(
                                            TextCall.c(composer, R.string.ok_button),
                                            null,
                                            0L,
                                            0L,
                                            null,
                                            null,
                                            0L,
                                            null,
                                            null,
                                            0L,
                                            0,
                                            false,
                                            0,
                                            0,
                                            null,
                                            composer,
                                            0,
                                            0,
                                            0b11111111111111110
                                    )
                            Unit
                        }
                    }

    /**
     * These are shared instances, so callers can reuse one object per variant.
     */
    companion object {
        @JvmField
        val contentZero = TextButtonContent(0)
        @JvmField
        val contentOne = TextButtonContent(1)
    }
}

/** The label text of the button, drawn through the composer the lambda receives. */
private object TextCall {
    /**
     * consume reads the current LocalContext value from the composer; this is an internal Compose
     * API, hence the opt-in.
     */
    @OptIn(InternalComposeApi::class)
    fun c(composer: Composer, id: Int): String = composer.consume(LocalContext).getString(id)

    /**
     * Only text and composer reach the output: text is passed to Text inside invokeComposable on
     * composer, so the styling arguments and the defaults mask supplied by callers do not change
     * the label.
     */
    @Suppress("UNUSED_PARAMETER")
    fun b(
        text: String, modifier: Any?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
        decoration: Any?, align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = invokeComposable(composer) { Text(text) }
}
