/*
 * Renders one of two navigation destinations from the arguments of a navigation composable: the
 * second argument is the back stack entry and the third the Composer. Ordinal 0 shows
 * ExploreScreen. Any other ordinal reads groupId, title and filter from the entry, URL-decodes
 * title and filter, and shows FavoriteGroupMapContent with back-stack callbacks. onViewCart is
 * stored untyped and cast per ordinal. For ordinal 0 it must take no argument; for any other
 * ordinal it must take a Boolean.
 */
package app.navigation5

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.actions.invokeComposable
import app.callbacks2.LambdaDispatcher
import app.favorites.map.FavoriteGroupMapContent
import app.ui2.ExploreScreen
import java.net.URLDecoder

class ComposableDestination(
    private val onViewMap: () -> Unit,
    private val onViewCart: Function<*>,
    private val navActions: NavActions,
    private val ordinal: Int
) : (Any?, Any?, Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            when (ordinal) {
                0 -> invokeComposable(composer) { ExploreScreen(
                        onViewMap,
                        onViewCart as () -> Unit,
                        LambdaDispatcher(navActions, 15),
                        null
                    ) }
                else -> {
                    val args = entry.arguments
                    // A missing argument or bundle becomes an empty string before decoding, so
                    // URLDecoder never receives null.
                    val groupId = args?.getString("groupId") ?: ""
                    val rawTitle = args?.getString("title") ?: ""
                    // Decoding turns + into a space and %xx escapes back into characters. A
                    // malformed escape throws IllegalArgumentException during composition.
                    val title = URLDecoder.decode(rawTitle, "UTF-8")
                    val rawFilter = args?.getString("filter") ?: ""
                    val filter = URLDecoder.decode(rawFilter, "UTF-8")
                    invokeComposable(composer) { FavoriteGroupMapContent(
                        groupId,
                        title,
                        filter,
                        NavActionCallback(navActions, 1),
                        onViewMap,
                        NavActionCallback(navActions, 2),
                        onViewCart as (Boolean) -> Unit,
                        null
                    ) }
                }
            }
    }
}

/** The favorites graph's name for these routes (my_favorites and the group map). */
typealias FavoritesRouteContent = ComposableDestination
