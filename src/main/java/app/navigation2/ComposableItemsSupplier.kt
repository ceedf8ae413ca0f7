/*
 * Returns a value derived from a Compose State each time it is called: kind 0 yields the
 * back-stack entries whose destination uses the "composable" navigator, and any other kind yields
 * the results of the content state.
 */
package app.navigation2

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.favorites.map.FavoriteGroupMapUiState as ContentState

class ComposableItemsSupplier(
    private val state: State<*>,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Keeps only the entries handled by the compose navigator.
                @Suppress("UNCHECKED_CAST")
                val entries = state.value as List<NavBackStackEntry>
                // Builds a new list on each call; it is empty when no entry matches.
                entries.filter { it.destination.navigatorName == "composable" }
            }
            else -> {
                (state.value as ContentState).results
            }
        }
    }
}
