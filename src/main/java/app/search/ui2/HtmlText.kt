package app.search.ui2

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.theme.LocalAppColors

/** A body text given as HTML, its links tappable; [selectable] lets the user select and copy it. */
@Composable
fun HtmlText(html: String, selectable: Boolean = true) {
    val color = LocalAppColors.current.textPrimary.toArgb()
    AndroidView(
        factory = { context -> TextView(context).apply { movementMethod = LinkMovementMethod.getInstance() } },
        update = { view ->
            view.setTextColor(color)
            view.setTextIsSelectable(selectable)
            view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        },
    )
}
