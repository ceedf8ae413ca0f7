package app.login.nav

import app.compose.composableAs
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.auth.helper.AuthHelper
import app.auth.nav.AuthScreenComposable
import app.auth.nav.EmailScreen
import app.auth.nav.NavActions
import app.auth.nav.NavGraphComposables
import app.auth.nav.PinRouteContent

/**
 * Registers the login flow's destinations on a NavGraphBuilder. Invoking it again on the same
 * builder registers every route again. The two flags reach only the landing screen: the first offers
 * to continue as a guest, the second marks a login asked for by a checkout.
 */
internal class LoginNavGraph(
    private val navActions: NavActions,
    private val authHelper: AuthHelper,
    private val guestEnabled: Boolean,
    private val fromCheckout: Boolean
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navHost: NavGraphBuilder) {
        val navController = navActions.navController
        // Only this destination gets the auth helper and the two flags.
        navHost.composable(
            route = "login_landing",
            content = route(1341855153, AuthScreenComposable(authHelper, guestEnabled, fromCheckout, navActions))
        )
        // login, mfa and mfa_backup share PinRouteContent with identical arguments except the
        // trailing integer, which must therefore stay distinct per route.
        navHost.composable(
            route = "login",
            content = route(623716776, PinRouteContent(navController, navActions, 0))
        )
        navHost.composable(
            route = "signup",
            content = route(-644953303, NavGraphComposables(navActions, 3))
        )
        navHost.composable(
            route = "forgot_password",
            content = route(-1913623382, NavGraphComposables(navActions, 4))
        )
        // The fingerprint is a required path segment read as a String. A route without it does not
        // match.
        navHost.composable(
            route = "mfa/{fingerprint}",
            arguments = listOf(
                navArgument("fingerprint") {
                    type = NavType.StringType
                }
            ),
            content = route(1112673835, PinRouteContent(navController, navActions, 1))
        )
        navHost.composable(
            route = "mfa_backup/{fingerprint}",
            arguments = listOf(
                navArgument("fingerprint") {
                    type = NavType.StringType
                }
            ),
            content = route(-155996244, PinRouteContent(navController, navActions, 2))
        )
        // All five segments are required. optIn is parsed by NavType.BoolType, so it must be
        // "true" or "false". Values containing '/' must be encoded or the path will not match.
        navHost.composable(
            route = "pin_validation/{email}/{firstName}/{lastName}/{phone}/{optIn}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType },
                navArgument("firstName") { type = NavType.StringType },
                navArgument("lastName") { type = NavType.StringType },
                navArgument("phone") { type = NavType.StringType },
                navArgument("optIn") { type = NavType.BoolType }
            ),
            content = route(-1424666323, NavGraphComposables(navActions, 0))
        )

        // Passed as-is, with no composableLambdaInstance wrapper and no navActions.
        @Suppress("UNCHECKED_CAST")
        navHost.composable(
            route = "check_email/{email}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType }
            ),
            content = EmailScreen as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )

        navHost.composable(
            route = "check_email_code/{email}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType }
            ),
            content = route(332960815, NavGraphComposables(navActions, 1))
        )

        // The legal page variant arrives as the string path argument "type".
        navHost.composable(
            route = "legal/{type}",
            arguments = listOf(
                navArgument("type") { type = NavType.StringType }
            ),
            content = route(-935709264, NavGraphComposables(navActions, 2))
        )
    }

    /** The route's content: [block] is called with the scope, the back-stack entry, the composer and the changed bits. */
    @Suppress("UNCHECKED_CAST")
    private fun route(key: Int, block: Any) =
        composableLambdaInstance(key, true, block).composableAs<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>()
}
