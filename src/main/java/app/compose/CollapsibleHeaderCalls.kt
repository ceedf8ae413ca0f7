package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable

/** The pass screens' composables as their hand-written restart lambdas call them. */
object CollapsibleHeader {
    fun BackButton(fraction: Float, onBack: () -> Unit, composer: Composer, changed: Int) =
        invokeComposable(composer) { CollapsibleHeader(fraction, onBack) }

    fun HtmlText(html: String, maxLines: Int, modifier: Modifier, composer: Composer, changed: Int) =
        invokeComposable(composer) { WebPage(html, maxLines, modifier) }
}
