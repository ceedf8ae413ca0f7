package app.compose.content

import E0.d_2
import E0.m_2
import Q0.q_2
import widgets.HtmlText

class HtmlTextInvoker(
    @JvmField val fontFamily: q_2,
    @JvmField val html: String,
    @JvmField val linkify: Boolean,
    @JvmField val textSize: Float,
    @JvmField val changedFlags: Int,
    @JvmField val extraFlags: Int,
    @JvmField val mode: Int,
) : Function2<m_2?, Int, Unit> {

    /**
     * Ignores the incoming changed value. It passes changedFlags with its lowest bit set, and
     * extraFlags unchanged.
     */
    override fun invoke(composer: m_2?, changed: Int): Unit {

        // Both branches make the same HtmlText call with the same arguments, so mode does not
        // change the output.
        when(mode) {
            0 -> {
                HtmlText.render(
                    fontFamily,
                    html,
                    linkify,
                    textSize,
                    composer,
                    d_2.Y(changedFlags or 1),
                    extraFlags
                )
            }
            else -> {
                HtmlText.render(
                    fontFamily,
                    html,
                    linkify,
                    textSize,
                    composer,
                    d_2.Y(changedFlags or 1),
                    extraFlags
                )
            }
        }
        return Unit
    }
}
