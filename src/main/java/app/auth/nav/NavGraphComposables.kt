/*
 * Composes one of the auth navigation destinations, chosen by a routeIndex fixed at construction,
 * and reads route arguments from the NavBackStackEntry passed as the second parameter. Each branch
 * connects its screen's callbacks to NavActions through NavActionLambda, NavStringLambda or
 * PinValidationRoute instances. These are created inside the composable lambda, so new callback
 * objects are made each time that lambda runs. Any routeIndex other than 0 to 3 falls through to
 * the else branch.
 */
package app.auth.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.otp.OtpScreen
import app.ui2.PhoneNumberScreen
import app.ui2.Preconditions
import app.ui2.renderViewModelScreen
import app.ui2.showAuthScreen

class NavGraphComposables(
    private val navActions: NavActions,
    private val routeIndex: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        animatedContent: Any?,
        it: Any?,
        composer: Any?,
        changed: Any?
    ): Any? {
        val entry = it as NavBackStackEntry
        val args = entry.arguments
        val content: @Composable () -> Unit = {
            when (routeIndex) {
                0 -> {
                    val email = args?.getString("email") ?: ""
                    val firstName = args?.getString("firstName") ?: ""
                    val lastName = args?.getString("lastName") ?: ""
                    val phone = args?.getString("phone") ?: ""
                    // getBoolean returns false for a missing key, and the elvis covers a null
                    // arguments bundle, so optIn defaults to false either way.
                    val optIn = args?.getBoolean("optIn") ?: false
                    OtpScreen(firstName, email, phone, lastName, optIn, navActions)
                }
                1 -> {
                    val email = args?.getString("email") ?: ""
                    // Index 5 goes back and 6 opens "login".
                    showAuthScreen(Modifier, email, NavActionLambda(navActions, 5), NavActionLambda(navActions, 6))
                }
                2 -> {
                    // A missing type argument falls back to "Terms", unlike the other string
                    // arguments here, which default to an empty string.
                    val type = args?.getString("type") ?: "Terms"
                    // Index 7 pops the back stack.
                    Preconditions.ViewModelScreen(type, NavActionLambda(navActions, 7))
                }
                3 -> {
                    // Index 10 goes back and 11 and 12 open the Terms and Privacy legal routes.
                    // NavStringLambda 1 opens "check_email/" followed by the given string.
                    PhoneNumberScreen(
                        NavActionLambda(navActions, 10),
                        NavActionLambda(navActions, 11),
                        NavActionLambda(navActions, 12),
                        PinValidationRoute(navActions),
                        NavStringLambda(navActions, 1),
                    )
                }
                else -> {
                    // Index 13 goes back; NavStringLambda 2 opens "check_email_code/" followed by the
                    // given string.
                    renderViewModelScreen(NavActionLambda(navActions, 13), NavStringLambda(navActions, 2))
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }
}
