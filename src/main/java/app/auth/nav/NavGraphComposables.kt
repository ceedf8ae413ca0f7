package app.auth.nav

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.otp.OtpScreen
import app.auth.screens.PhoneNumberScreen
import app.auth.screens.ViewModelScreen
import app.auth.screens.renderViewModelScreen
import app.auth.screens.showAuthScreen

/**
 * routeIndex picks the destination rendered here. Any index above 3 renders the view-model screen.
 */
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
        // Missing arguments fall back to empty strings and false, so screens never receive null.
        when (routeIndex) {
            0 -> {
                val email = args?.getString("email") ?: ""
                val firstName = args?.getString("firstName") ?: ""
                val lastName = args?.getString("lastName") ?: ""
                val phone = args?.getString("phone") ?: ""
                // getBoolean yields false when the key is absent.
                val optIn = args?.getBoolean("optIn") ?: false
                // Index 4 goes back.
                val actions = NavActionLambda(navActions, 4)
                OtpScreen(
                    email = email,
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    optIn = optIn,
                    onBack = actions,
                    modifier = null,
                    composerParam = composer as Composer,
                    defaultsParam = 0
                )
            }
            1 -> {
                val email = args?.getString("email") ?: ""
                showAuthScreen(
                    null,
                    email,
                    NavActionLambda(navActions, 5),
                    NavActionLambda(navActions, 6),
                    null,
                    composer as Composer,
                    0
                )
            }
            2 -> {
                // The type defaults to "Terms" when the route does not carry it.
                val type = args?.getString("type") ?: "Terms"
                val onBackAction = NavActionLambda(navActions, 7)
                ViewModelScreen(
                    type = type,
                    onBack = onBackAction,
                    modifier = null,
                    composerParam = composer as Composer,
                    defaultsParam = 0
                )
            }
            3 -> {
                val onBackAction = NavActionLambda(navActions, 10)
                val onTermsAction = NavActionLambda(navActions, 11)
                val onPrivacyAction = NavActionLambda(navActions, 12)
                // Index 10 goes back and 11 and 12 open the Terms and Privacy legal routes. Detail
                // opens "check_email/" followed by the given string.
                PhoneNumberScreen(
                    onBack = onBackAction,
                    onTermsClick = onTermsAction,
                    onPrivacyClick = onPrivacyAction,
                    onOpenCampground = CampgroundNav(navActions),
                    onOpenDetail = NavStringLambda(navActions, 1),
                    modifier = null,
                    composerParam = composer as Composer,
                    defaultsParam = 0
                )
            }
            else -> {
                val onBackAction = NavActionLambda(navActions, 13)
                // Index 2 opens "check_email_code/" followed by the given string.
                val onOpenDetail = NavStringLambda(navActions, 2)
                renderViewModelScreen(
                    onBack = onBackAction,
                    onOpenDetail = onOpenDetail,
                    modifier = null,
                    composerParam = composer as Composer,
                    defaultsParam = 0
                )
            }
        }
        return Unit
    }
}
