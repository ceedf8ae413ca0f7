package app.navigation3

import app.model.NavDestination

/**
 * True when the destination id is not yet a key in backStackMap. Both kinds give the same result.
 */
internal class UnvisitedDestinationFilter(val stateHolder: NavViewModelStore, val kind: Int) : (NavDestination) -> Boolean{
    override fun invoke(destination: NavDestination): Boolean{
        when(kind) {
            0 -> {
                return !stateHolder.backStackMap.containsKey(destination.impl.id)
            }
            else -> {
                return !stateHolder.backStackMap.containsKey(destination.impl.id)
            }
        }
    }
}
