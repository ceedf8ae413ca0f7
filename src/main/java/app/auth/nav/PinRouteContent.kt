package app.auth.nav

import app.lorrovio.detail.UiActionDispatcher
import kotlin.jvm.internal.Lambda

/**
 * One class serves three routes, and kind picks the screen: 0 is fingerprint settings, 1 is the
 * view-model screen, and any other value is the transaction screen.
 */
internal class PinRouteContent(
    private val navController: NavController,
    private val navActions: NavActions,
    private val kind: Int,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, backStackEntry: Any?, unusedComposer: Any?, unusedChanged: Any?): Any? {
        when (kind) {
            0 -> FingerprintSettingsScreen(
                onRequestPin = { navActions.navigateRequestPin() },
                onValidatePin = { navActions.navigateValidatePin() },
                onTxnVerifySubmit = { navActions.navigateTxnVerify() },
                navController = navController,
            )
            1 -> {
                // A missing "fingerprint" argument, or no arguments at all, becomes an empty
                // string, never null.
                val fingerprint = ((backStackEntry as R2.j).h.c())
                    ?.getString("fingerprint") ?: ""
                ViewModelScreen(
                    fingerprint = fingerprint,
                    onSuccess = { navActions.onSuccess() },
                    onFailure = UiActionDispatcher(12, navActions, fingerprint),
                    navController = navController,
                )
            }
            else -> TxnFingerprintScreen(
                fingerprint = ((backStackEntry as R2.j).h.c())
                    ?.getString("fingerprint") ?: "",
                navController = navController,
                onSuccess = { navActions.onTxnSessionFinished() },
            )
        }
        // The composer and change arguments are ignored, and the result is always Unit.
        return Unit
    }
}
