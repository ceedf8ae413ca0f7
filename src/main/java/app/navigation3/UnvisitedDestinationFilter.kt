@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation3

import androidx.navigation.NavDestination
import androidx.navigation.NavController as NavViewModelStore

/**
 * True when the destination id is not yet a key in backStackMap. Both kinds give the same result.
 */
internal class UnvisitedDestinationFilter(val stateHolder: NavViewModelStore, val kind: Int) : (NavDestination) -> Boolean{
    override fun invoke(destination: NavDestination): Boolean{
        when(kind) {
            0 -> {
                return !stateHolder.backStackMap.containsKey(destination.id)
            }
            else -> {
                return !stateHolder.backStackMap.containsKey(destination.id)
            }
        }
    }
}
