/*
 * Wraps a NavController: goBack pops the back stack, and navigateToLegal opens "legal/" followed
 * by the given document name.
 */
package app.auth.nav

import androidx.navigation.NavController

class NavActions(
    val navController: NavController
) {
    fun goBack() {
        navController.popBackStack()
    }

    fun navigateToLegal(doc: String) {
        navController.navigate("legal/$doc")
    }
}
