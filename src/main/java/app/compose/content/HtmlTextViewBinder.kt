/*
 * Fills an Android TextView with parsed HTML. It applies the size and theme colors, optionally
 * linkifies plain text while keeping the HTML's own links, and makes links clickable.
 */
package app.compose.content

import androidx.compose.ui.graphics.toArgb
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.text.HtmlCompat
import theme.AppColors

class HtmlTextViewBinder(
    @JvmField val textSize: Float,
    @JvmField val colors: AppColors,
    @JvmField val html: String,
    @JvmField val linkify: Boolean
) : Function1<TextView, Unit> {

    override fun invoke(view: TextView): Unit {

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is taken as scaled pixels.
        view.setTextSize(2, textSize)
        view.setTextColor(colors.text01.toArgb())
        view.setLinkTextColor(colors.link.toArgb())
        // The parsed Spanned is copied into a SpannableString so Linkify can add spans to it.
        val text = SpannableString(HtmlCompat.fromHtml(html, 0))

        if (linkify) {
            addLinksKeepingSpans(text)
        }
        view.setText(text)
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return Unit
    }

    private fun addLinksKeepingSpans(text: Spannable) {
        // Linkify.addLinks drops existing URLSpans, so the ranges and flags of the HTML anchors
        // are saved first and reapplied afterwards.
        val spans = text.getSpans(0, text.length, URLSpan::class.java)
        val starts = spans.map { text.getSpanStart(it) }
        val ends = spans.map { text.getSpanEnd(it) }
        val flags = spans.map { text.getSpanFlags(it) }
        Linkify.addLinks(text, Linkify.ALL)
        spans.forEachIndexed { i, span -> text.setSpan(span, starts[i], ends[i], flags[i]) }
    }
}
