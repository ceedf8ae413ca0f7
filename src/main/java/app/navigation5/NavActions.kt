/*
 * Wraps the NavHostController that callbacks such as NavActionCallback use to pop the back stack.
 */
package app.navigation5

import androidx.navigation.NavHostController

class NavActions(
    val navController: NavHostController
)
