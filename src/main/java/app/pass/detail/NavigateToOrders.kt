/*
 * Navigation event carrying the UrlProvider handed to navigateToOrders.
 */
package app.pass.detail

internal data class NavigateToOrders(
    val navigation: app.pass.types.UrlProvider
) : app.pass.detail.PassDetailNavigation
