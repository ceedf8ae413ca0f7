package app.compose.content

import X0.n_2
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import app.text.c_2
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
        view.setTextColor(n_2.y(colors.text01))
        view.setLinkTextColor(n_2.y(colors.link))
        view.setText(c_2.a(html, 0))

        if (linkify) {
            Linkify.addLinks(view, Linkify.ALL)
        }
        // Set even without linkify, so links already in the HTML stay clickable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return Unit
    }
}
