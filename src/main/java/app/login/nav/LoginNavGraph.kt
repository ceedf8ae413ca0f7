package app.login.nav

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.analytics.AnalyticsLogger
import app.auth.nav.AuthRouteContent
import app.auth.nav.AuthScreenComposable
import app.auth.nav.CheckEmailRouteContent
import app.auth.nav.LoginRouteContent
import app.auth.nav.NavActions
import app.session.SessionStore
import app.ui2.addVenueDestination

/**
 * Registers the login flow's destinations on a NavGraphBuilder. Invoking it again on the same
 * builder registers every route again. The two feature flags reach only the landing screen.
 */
internal class LoginNavGraph(
    private val navActions: NavActions,
    private val sessionStore: SessionStore,
    private val analyticsLogger: AnalyticsLogger,
    private val signupEnabled: Boolean,
    private val mfaEnabled: Boolean
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navHost: NavGraphBuilder) {
        // Only this destination gets the analytics logger and the signup and MFA flags.
        navHost.addVenueDestination(
            route = "login_landing",
            content = composableLambdaInstance(
                1341855153,
                true,
                AuthScreenComposable(analyticsLogger, signupEnabled, mfaEnabled, navActions)
            )
        )
        // login, mfa and mfa_backup share LoginRouteContent with identical arguments except the
        // trailing integer, which must therefore stay distinct per route.
        navHost.addVenueDestination(
            route = "login",
            content = composableLambdaInstance(623716776, true, LoginRouteContent(sessionStore, navActions, 0))
        )
        navHost.addVenueDestination(
            route = "signup",
            content = composableLambdaInstance(-644953303, true, AuthRouteContent(navActions, 3))
        )
        navHost.addVenueDestination(
            route = "forgot_password",
            content = composableLambdaInstance(-1913623382, true, AuthRouteContent(navActions, 4))
        )
        // The fingerprint is a required path segment read as a String. A route without it does not
        // match.
        navHost.addVenueDestination(
            route = "mfa/{fingerprint}",
            arguments = listOf(
                navArgument("fingerprint") {
                    type = NavType.StringType
                }
            ),
            content = composableLambdaInstance(1112673835, true, LoginRouteContent(sessionStore, navActions, 1))
        )
        navHost.addVenueDestination(
            route = "mfa_backup/{fingerprint}",
            arguments = listOf(
                navArgument("fingerprint") {
                    type = NavType.StringType
                }
            ),
            content = composableLambdaInstance(-155996244, true, LoginRouteContent(sessionStore, navActions, 2))
        )
        // All five segments are required. optIn is parsed by NavType.BoolType, so it must be
        // "true" or "false". Values containing '/' must be encoded or the path will not match.
        navHost.addVenueDestination(
            route = "pin_validation/{email}/{firstName}/{lastName}/{phone}/{optIn}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType },
                navArgument("firstName") { type = NavType.StringType },
                navArgument("lastName") { type = NavType.StringType },
                navArgument("phone") { type = NavType.StringType },
                navArgument("optIn") { type = NavType.BoolType }
            ),
            content = composableLambdaInstance(-1424666323, true, AuthRouteContent(navActions, 0))
        )

        // Passed as-is, with no composableLambdaInstance wrapper and no navActions.
        navHost.addVenueDestination(
            route = "check_email/{email}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType }
            ),
            content = CheckEmailRouteContent
        )

        navHost.addVenueDestination(
            route = "check_email_code/{email}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType }
            ),
            content = composableLambdaInstance(332960815, true, AuthRouteContent(navActions, 1))
        )

        // The legal page variant arrives as the string path argument "type".
        navHost.addVenueDestination(
            route = "legal/{type}",
            arguments = listOf(
                navArgument("type") { type = NavType.StringType }
            ),
            content = composableLambdaInstance(-935709264, true, AuthRouteContent(navActions, 2))
        )
    }
}
