/*
 * Navigation target with a URL and a title that defaults to "Application Details".
 */
package app.reservation

data class NavigationToLottery(val title: String = "Application Details", val url: String) : NavigationTarget
