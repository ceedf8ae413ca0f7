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

/** The pass help section as its hand-written restart lambda calls it. */
fun PassHelpSection(onLearnMore: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { PassHelpSection(onLearnMore) }

/** The search container as its hand-written restart lambda calls it. */
internal fun app.ui2.CampsiteSearchUtils.showContainer(onClose: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { showContainer(onClose) }
