/*
 * Adapts AutoSizeText.render to a two-argument lambda, replaying the captured text, modifier,
 * three colors, style and line limits with the first argument it receives.
 */
package app.compose.content

import E0.d_2
import E0.m_2
import Q0.q_2
import widgets.AutoSizeText
import x1.K_2

class TextBlockInvoker(
    @JvmField val text: String,
    @JvmField val modifier: q_2,
    @JvmField val color: Long,
    @JvmField val backgroundColor: Long,
    @JvmField val highlightColor: Long,
    @JvmField val textStyle: K_2,
    @JvmField val minLines: Int,
    @JvmField val maxLines: Int,
    @JvmField val changedFlags: Int,
) : Function2<m_2?, Int, Unit> {

    override fun invoke(composer: m_2?, changed: Int): Unit {

        AutoSizeText.render(
            text,
            modifier,
            color,
            backgroundColor,
            highlightColor,
            textStyle,
            minLines,
            maxLines,
            composer,
            d_2.Y(changedFlags or 1)
        )
        return Unit
    }
}
