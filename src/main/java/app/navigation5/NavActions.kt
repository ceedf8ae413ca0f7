package app.navigation5

import R2.A_2

/**
 * Holds the navigation controller that the action callbacks call into.
 */
class NavActions(
    val navController: A_2
)
