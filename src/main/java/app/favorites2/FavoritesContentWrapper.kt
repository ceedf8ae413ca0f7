/*
 * Function object that calls ExploreSection with the captured click handler, modifier and
 * defaults, and with the composer it is given.
 */
package app.favorites2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.ExploreSection

/**
 * Runs [ExploreSection] again with the arguments of its previous composition.
 */
class FavoritesContentWrapper(
    private val onExploreClick: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed bits are passed with 1 ORed in; the incoming changedFlags value is
        // not forwarded.
        ExploreSection(onExploreClick, modifier, composer, changed or 1, defaults)
    }
}
