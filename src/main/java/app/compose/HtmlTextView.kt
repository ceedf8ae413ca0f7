/*
 * Sets up a TextView to show HTML. It caps the line count with an end ellipsis and converts the
 * stored Long colors to ARGB ints. It then parses the html with HtmlCompat and makes links
 * clickable.
 */
package app.compose

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.text.HtmlCompat

class HtmlTextView(
    @JvmField val maxLines: Int,
    @JvmField val textColor: Long,
    @JvmField val linkColor: Long,
    @JvmField val html: String,
) : Function1<TextView, Unit> {

    override fun invoke(textView: TextView) {
        textView.setMaxLines(maxLines)
        textView.setEllipsize(TextUtils.TruncateAt.END)
        // The Long is read as the ULong bits of a Compose Color, then converted to an ARGB int.
        textView.setTextColor(Color(textColor.toULong()).toArgb())
        textView.setLinkTextColor(Color(linkColor.toULong()).toArgb())
        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
        textView.setText(HtmlCompat.fromHtml(html, 0))
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
