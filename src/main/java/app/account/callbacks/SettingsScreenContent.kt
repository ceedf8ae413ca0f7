/*
 * Wraps the account screen as a callable composable. It holds thirteen handlers and state values
 * and, when invoked, passes them to AccountAlertUtils.AccountScreen in constructor order.
 */
package app.account.callbacks

import androidx.compose.runtime.Composable
import app.ui2.AccountAlertUtils

class SettingsScreenContent(
    private val onMyAccount: MyAccountActionHandler,
    private val onSaveAction: MyAccountActionHandler,
    private val onConfirm: MyAccountActionHandler,
    private val paymentsState: MyAccountSelectionHandler,
    private val onCardClick: MyAccountActionHandler,
    private val onDeleteCard: MyAccountActionHandler,
    private val onAddCard: MyAccountActionHandler,
    private val onSettingsClick: MyAccountActionHandler,
    private val onAppearanceClick: MyAccountActionHandler,
    private val settingsState: MyAccountSelectionHandler,
    private val onUnlockWalletClick: () -> Unit,
    private val isWalletUnlocked: Boolean,
    private val onPaymentsRefreshed: () -> Unit
) {
    /**
     * Being composable, invoke can only be called from another composable function.
     */
    @Composable
    operator fun invoke() {
        // Arguments are positional, so reordering these fields or the callee's parameters swaps
        // handlers of the same type without a compile error, as with the eight
        // MyAccountActionHandler values.
        AccountAlertUtils.AccountScreen(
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
        )
    }
}
