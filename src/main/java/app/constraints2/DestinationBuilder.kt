/*
 * Collects arguments, deep links and actions, then copies them onto a new NavDestination in
 * build(). instantiateDestination is the hook that creates that destination. build then clears its
 * label and adds every entry in insertion order.
 */
package app.constraints2

import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavAction
import androidx.navigation.NavArgument
import androidx.navigation.Navigator

open class DestinationBuilder(
    val factory: Navigator<*>,
    val route: String?,
) {
    val arguments = LinkedHashMap<String, NavArgument>()
    val deepLinks = ArrayList<NavDeepLink>()
    val actions = LinkedHashMap<Int, NavAction>()

    open fun build(): NavDestination {
        val destination = instantiateDestination()
        // Any label the created destination carried is dropped.
        destination.label = null
        for ((argumentName, argument) in arguments) {
            destination.addArgument(argumentName, argument)
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        for ((actionId, action) in actions) {
            destination.putAction(actionId, action)
        }
        // With a null route, the destination keeps whatever route it was created with.
        if (route != null) {
            destination.route = route
        }
        return destination
    }

    /**
     * Override to supply another NavDestination; build() then fills it in.
     */
    open fun instantiateDestination(): NavDestination = factory.createDestination()
}
