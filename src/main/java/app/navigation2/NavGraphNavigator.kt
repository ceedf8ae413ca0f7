/*
 * Graph navigator registered as "navigation" that creates ComposeDestination graphs for nested
 * navigation.
 */
package app.navigation2

import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

/**
 * Navigator for nested navigation graphs.
 */
@Navigator.Name("navigation")
class ComposeGraphNavigator(navigatorProvider: NavigatorProvider) :
    NavGraphNavigator(navigatorProvider) {
    override fun createDestination(): NavGraph {
        return ComposeDestination(this)
    }
}
