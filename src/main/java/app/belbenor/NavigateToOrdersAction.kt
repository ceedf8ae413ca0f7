/*
 * Carries the UrlProvider that NavigationEventCollector hands to ActivityLauncher.launch.
 */
package app.belbenor

import app.pass.types.UrlProvider

data class NavigateToOrdersAction(val navigation: UrlProvider) : NavigationAction {
    override fun toString(): String = "NavigateToOrders(navigation=$navigation)"
}
