package app.compose.content

import androidx.compose.ui.graphics.toArgb
import android.text.method.LinkMovementMethod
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

        // Unit 2 is scaled pixels, so the size follows the user's font scale.
        view.setTextSize(2, textSize)
        view.setTextColor(colors.text01.toArgb())
        view.setLinkTextColor(colors.link.toArgb())
        view.setText(HtmlCompat.fromHtml(html, 0))

        if (linkify) {
            Linkify.addLinks(view, Linkify.ALL)
        }
        // Set even without linkify, so links already in the HTML stay clickable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return Unit
    }
}
