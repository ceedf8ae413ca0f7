package app.navigation

import androidx.navigation.NavHostController

// Navigation actions for the app
class NavActions(val navController: NavHostController) {
    
    fun goBack() {
        // Returns false when nothing was popped; that result is ignored here.
        navController.popBackStack()
    }
}
