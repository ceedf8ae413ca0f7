package app.auth.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth.screens.MfaScreen
import app.callbacks2.LambdaDispatcher
import app.ui2.FingerprintSettingsScreen
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import login.LoginSuccess
import login.LoginViewModel
import login.MFARequired

/**
 * One class serves three routes, and kind picks the screen: 0 is the sign-in form, 1 the MFA code
 * step and any other value the MFA backup-code step. A login that asks for MFA opens "mfa/" with its
 * fingerprint; a finished login ends the login activity.
 */
internal class PinRouteContent(
    private val navController: NavController,
    private val navActions: NavActions,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, backStackEntry: Any?, composer: Any?, changed: Any?): Any? {
        // A missing "fingerprint" argument, or no arguments at all, becomes an empty string.
        val fingerprint = (backStackEntry as NavBackStackEntry).arguments?.getString("fingerprint") ?: ""
        val content: @Composable () -> Unit = {
            val viewModel: LoginViewModel = viewModel()
            LaunchedEffect(viewModel) {
                viewModel.eventsFlow.collect { event ->
                    when (event) {
                        is MFARequired -> navController.navigate("mfa/" + event.fingerprint)
                        LoginSuccess -> (navController.context as? LoginSignupComposeActivity)?.let { LambdaDispatcher(it, 22).invoke(true) }
                        else -> Unit
                    }
                }
            }
            when (kind) {
                0 -> FingerprintSettingsScreen(
                    onBack = { navActions.goBack() },
                    onForward = { navController.navigate("forgot_password") },
                    onRoute = {},
                    viewBinding = { null },
                    viewModel = viewModel,
                )
                1 -> MfaScreen(fingerprint, false, viewModel) { navController.navigate("mfa_backup/$fingerprint") }
                else -> MfaScreen(fingerprint, true, viewModel) {}
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }
}
