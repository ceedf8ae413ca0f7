/*
 * Navigator for composable destinations that pushes and pops back stack entries with transitions.
 * It exposes visibleState as Compose state, set to false after a navigation and to true after a
 * pop.
 */
package app.navigation2

import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Navigator that navigates through composable destinations.
 */
@Navigator.Name("composable")
class ComposableNavigator : Navigator<ComposableDestination>() {
    /**
     * Compose readers of this value recompose whenever navigate or popBackStack changes it.
     */
    val visibleState =
        mutableStateOf(false)

    override fun createDestination(): ComposableDestination {
        return ComposableDestination(
            this,
            DestinationContent.DEFAULT
        )
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        // Entries are pushed in list order, and each one starts a transition.
        entries.forEach { entry ->
            state.pushWithTransition(entry)
        }
        visibleState.value = false
    }

    override fun popBackStack(
        entry: NavBackStackEntry,
        savedState: Boolean
    ) {
        state.popWithTransition(entry, savedState)
        visibleState.value = true
    }
}
