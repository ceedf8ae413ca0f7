package app.navigation3

import androidx.navigation.NavDestination
import androidx.navigation.NavController

/**
 * True when no entry of the back stack has the destination's id. Both kinds give the same result.
 */
internal class UnvisitedDestinationFilter(val stateHolder: NavController, val kind: Int) : (NavDestination) -> Boolean{
    override fun invoke(destination: NavDestination): Boolean{
        when(kind) {
            0 -> {
                return stateHolder.currentBackStack.value.none { it.destination.id == destination.id }
            }
            else -> {
                return stateHolder.currentBackStack.value.none { it.destination.id == destination.id }
            }
        }
    }
}
