package widgets

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.search.ui2.htmlView

/** The HTML text view as the hand-written content lambdas call it; a set bit of [default] leaves that argument to its default. */
object HtmlText {
    fun render(modifier: Modifier, html: String, linkify: Boolean, textSize: Float, composer: Composer?, changed: Int, default: Int) =
        invokeComposable(composer!!) {
            htmlView(
                if (default and 1 == 0) modifier else Modifier, html,
                if (default and 4 == 0) linkify else false, if (default and 8 == 0) textSize else 14f,
            )
        }
}
