package app.navigation2

import androidx.compose.runtime.Composable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.Navigator

/** A screen of [ComposableNavigator]: the composable that draws its back stack entry. */
class ComposableDestination(
    navigator: ComposableNavigator,
    val content: @Composable (NavBackStackEntry) -> Unit,
) : NavDestination(navigator)

/** The content a destination gets before one is set: nothing is drawn. */
object DestinationContent {
    val DEFAULT: @Composable (NavBackStackEntry) -> Unit = {}
}

/** A dialog of [DialogNavigator]; it floats over the screen below it. */
class DialogDestination(
    navigator: DialogNavigator,
    val content: @Composable (NavBackStackEntry) -> Unit = DestinationContent.DEFAULT,
) : NavDestination(navigator), FloatingWindow

/** A nested graph of [ComposeGraphNavigator]. */
class ComposeDestination(navigator: Navigator<out NavGraph>) : NavGraph(navigator)
