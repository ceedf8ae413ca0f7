package app.compose

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView

class HtmlTextView(
    @JvmField val maxLines: Int,
    @JvmField val textColor: Long,
    @JvmField val linkColor: Long,
    @JvmField val html: String,
) : Function1<TextView, Unit> {

    /**
     * All settings are reapplied on every call. The ellipsis only shows once text passes maxLines,
     * and LinkMovementMethod makes the links tappable.
     */
    override fun invoke(textView: TextView) {
        textView.setMaxLines(maxLines)
        textView.setEllipsize(TextUtils.TruncateAt.END)
        textView.setTextColor(X0.n_2.y(textColor))
        textView.setLinkTextColor(X0.n_2.y(linkColor))
        textView.setText(h2.c_2.a(html, 0))
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
