/*
 * Hosts the login navigation graph for a LoginSignupComposeActivity, inside the app theme chosen
 * by the system dark-mode flag. The nav controller, its actions wrapper and the auth helper are
 * remembered, so they survive recomposition. The helper is rebuilt only when the activity changes,
 * and its back callback calls the activity's onBackPressed.
 */
package com.seltalor.r1smobile.activities.account.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.auth.helper.AuthHelper
import app.auth.nav.NavActions
import app.callbacks2.LambdaDispatcher
import app.login.nav.LoginNavGraph
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

/**
 * The login flow of [activity] in the app's theme, starting on the landing screen.
 */
@Composable
fun LoginSignupScreen(activity: LoginSignupComposeActivity) {
    val navController = rememberNavController()
    val navActions = remember(navController) { NavActions(navController) }
    val authHelper = remember(activity) { AuthHelper(LambdaDispatcher(activity, 22)) { activity.onBackPressed() } }
    ThemeProvider.applyTheme(isDarkSystemEnabled()) {
        NavHost(navController = navController, startDestination = "login_landing") {
            LoginNavGraph(navActions, authHelper, activity.showContinueAsGuest, false).invoke(this)
        }
    }
}
