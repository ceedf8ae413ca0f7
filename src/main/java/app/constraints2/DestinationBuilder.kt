package app.constraints2

import androidx.navigation.NavDeepLink as DeepLink
import androidx.navigation.NavDestination as Destination
import androidx.navigation.NavAction as DestinationAction
import androidx.navigation.NavArgument as DestinationArgument
import androidx.navigation.Navigator as DestinationFactory

open class DestinationBuilder(
    val factory: DestinationFactory<*>,
    val route: String?,
) {
    val arguments = LinkedHashMap<String, DestinationArgument>()
    val deepLinks = ArrayList<DeepLink>()
    val actions = LinkedHashMap<Int, DestinationAction>()

    /**
     * Copies arguments, deep links and actions in insertion order. The label is always cleared,
     * and the route is set last, only when non-null.
     */
    open fun build(): Destination {
        val destination = instantiateDestination()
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
        if (route != null) {
            destination.route = route
        }
        return destination
    }

    /**
     * Override to supply another Destination; build() then fills it in.
     */
    open fun instantiateDestination(): Destination = factory.createDestination()
}
