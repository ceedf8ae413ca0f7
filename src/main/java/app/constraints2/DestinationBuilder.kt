package app.constraints2

import app.navigation.DeepLink
import app.navigation.Destination
import app.navigation.DestinationAction
import app.navigation.DestinationArgument
import app.navigation.DestinationFactory

open class DestinationBuilder(
    val factory: DestinationFactory,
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
            destination.arguments.argumentMap[argumentName] = argument
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        for ((actionId, action) in actions) {
            destination.putAction(actionId, action)
        }
        if (route != null) {
            destination.setRoute(route)
        }
        return destination
    }

    /**
     * Override to supply another Destination; build() then fills it in.
     */
    open fun instantiateDestination(): Destination = factory.createDestination()
}
