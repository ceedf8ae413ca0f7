/*
 * Provides the pass landing tabs as composer-driven objects. Two composable lambda instances
 * render a tab title from a string resource, and a click action turns a tab index into a
 * SearchEvent for the screen's callback.
 */
package app.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.actions.invokeComposable
import com.seltalor.r1smobile.R

/** A tab's click: selects the landing tab at [index]. */
class SelectTabAction(private val onSelectTab: (SearchEvent) -> Unit, private val index: Int) : () -> Unit {
    /**
     * Index 0 gives BELBENOR and 1 gives SITE_PASSES. Any other index throws from the entries
     * list.
     */
    override fun invoke() = onSelectTab(SearchEvent.entries[index])
}

/** The labels of the pass landing tabs. */
object PassLandingComposables {
    /**
     * These are untracked instances with fixed group keys. Each wraps a TabLabel that holds one
     * string id.
     */
    @JvmField
    val belbenorTabLabel: ComposableLambda = composableLambdaInstance(-1105633018, false, TabLabel(R.string.pass_list_header_interagency))

    @JvmField
    val talvaNexTabLabel: ComposableLambda = composableLambdaInstance(-1405122683, false, TabLabel(R.string.pass_list_header_site))
}

private class TabLabel(private val textId: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = invokeComposable(composer) { Text(stringResource(textId)) }
}
