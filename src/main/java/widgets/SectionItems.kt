package widgets

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.search.ui2.divider
import app.search.ui2.sectionTitle

/** The filter list's section title and divider rows as its hand-written item lambdas call them. */
object SectionItems {
    fun header(title: String, modifier: Modifier?, composer: Composer?, changed: Int) =
        invokeComposable(composer!!) { sectionTitle(title, modifier ?: Modifier) }

    fun divider(modifier: Modifier?, composer: Composer?, changed: Int) =
        invokeComposable(composer!!) { divider(modifier ?: Modifier) }
}
