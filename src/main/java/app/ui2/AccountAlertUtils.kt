/*
 * Provides account navigation and alert launching. AccountScreen creates a navigation controller
 * and wraps it in NavActions. It then hosts a graph built by SettingsNavGraph that starts at
 * "my_account" and receives every callback and state passed in. createAlertIntent narrows an
 * untyped list to Alert items and passes them to createAlertsIntent, which packs them under the
 * "alerts" extra of an intent for AlertActivity.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.account.callbacks.MyAccountActionHandler
import app.account.callbacks.MyAccountSelectionHandler
import app.account.callbacks.SettingsNavGraph
import app.navigation.NavActions
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.model.Alert
import java.io.Serializable

object AccountAlertUtils {

    @JvmStatic
    @Composable
    fun AccountScreen(
        onMyAccount: MyAccountActionHandler,
        onSaveAction: MyAccountActionHandler,
        onConfirm: MyAccountActionHandler,
        paymentsState: MyAccountSelectionHandler,
        onCardClick: MyAccountActionHandler,
        onDeleteCard: MyAccountActionHandler,
        onAddCard: MyAccountActionHandler,
        onSettingsClick: MyAccountActionHandler,
        onAppearanceClick: MyAccountActionHandler,
        settingsState: MyAccountSelectionHandler,
        onUnlockWalletClick: () -> Unit,
        isWalletUnlocked: Boolean,
        onPaymentsRefreshed: () -> Unit,
    ) {
        val navController = rememberNavController()
        // Keyed on navController, so the same NavActions is reused across recompositions and
        // replaced only when the controller changes.
        val navActions = remember(navController) { NavActions(navController) }

        NavHost(
            navController = navController,
            startDestination = "my_account",
            builder = remember(navController, isWalletUnlocked) { SettingsNavGraph(
                navActions,
                onMyAccount,
                onSaveAction,
                onConfirm,
                paymentsState,
                onCardClick,
                onDeleteCard,
                onAddCard,
                onSettingsClick,
                onAppearanceClick,
                settingsState,
                onUnlockWalletClick,
                isWalletUnlocked,
                onPaymentsRefreshed
            ) },
        )
    }

    /**
     * Builds the intent that opens [AlertActivity] with the given alerts; returns null without a context.
     */
    @JvmStatic
    fun createAlertsIntent(
        context: Context?,
        alerts: List<Alert>,
    ): Intent? {
        if (context == null) return null
        val intent = Intent(context, AlertActivity::class.java)
        // Kotlin arrays are Java arrays, which implement Serializable, so the cast holds; whatever
        // reads this intent must use the same "alerts" key.
        intent.putExtra("alerts", alerts.toTypedArray() as Serializable)
        return intent
    }

    /**
     * filterIsInstance drops nulls and non-Alert items, so a list holding none still yields an
     * intent with an empty array; only a null context gives null.
     */
    @JvmStatic
    fun createAlertIntent(context: Context?, alerts: List<*>): Intent? =
        createAlertsIntent(context, alerts.filterIsInstance<Alert>())
}
