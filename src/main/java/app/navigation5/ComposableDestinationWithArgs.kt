/*
 * Renders the favorite-group screen for a navigation route. It takes the back stack entry and the
 * Composer from the second and third arguments, reads groupId and the URL-decoded title, and
 * passes them to groupsScreen along with the stored callbacks. A missing argument becomes an empty
 * string.
 */
package app.navigation5

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.actions.invokeComposable
import app.recarea.ActivityActionRunner
import app.ui2.groupsScreen
import java.net.URLDecoder

class ComposableDestinationWithArgs(
    private val onBack: () -> Unit,
    private val onHome: () -> Unit,
    private val onViewCart: (String) -> Any?,
    private val onNavigateToFavorites: (
        String,
        String
    ) -> Any?,
    private val onSessionExpired: (
        String?,
        Any?
    ) -> Any?,
    private val navActions: NavActions
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val args = entry.arguments
            val groupId = args?.getString("groupId") ?: ""
            val rawTitle = args?.getString("title") ?: ""
            val title = URLDecoder.decode(rawTitle, "UTF-8")
            invokeComposable(composer) { groupsScreen(
                groupId,
                title,
                NavActionCallback(navActions, 0),
                onBack,
                onHome,
                ActivityActionRunner(navActions, 1),
                { onViewCart(it) },
                { id, name -> onNavigateToFavorites(id, name) },
                { id, on -> onSessionExpired(id, on) },
            ) }
    }
}

/** The favorites graph's name for the favorite_group route. */
typealias FavoriteGroupRouteContent = ComposableDestinationWithArgs
