/*
 * Adapts HtmlText.render to a composable lambda, replaying its captured modifier, html, linkify
 * flag and text size with the composer it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.content

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import widgets.HtmlText

class HtmlTextInvoker(
    @JvmField val modifier: Modifier,
    @JvmField val html: String,
    @JvmField val linkify: Boolean,
    @JvmField val textSize: Float,
    @JvmField val changedFlags: Int,
    @JvmField val extraFlags: Int,
    @JvmField val mode: Int,
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int): Unit {

        when(mode) {
            0 -> {
                // The incoming changed argument is not used. Instead, the captured changedFlags
                // with the lowest bit set go through updateChangedFlags, and extraFlags pass
                // unchanged. The else branch makes the same call.
                HtmlText.render(
                    modifier,
                    html,
                    linkify,
                    textSize,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    extraFlags
                )
            }
            else -> {
                HtmlText.render(
                    modifier,
                    html,
                    linkify,
                    textSize,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    extraFlags
                )
            }
        }
        return Unit
    }
}
