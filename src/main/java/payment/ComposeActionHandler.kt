/*
 * Renders payment-screen content from one guest flag and one click handler, which acts as the
 * empty-state action or as the settings row's cancel action.
 */
package payment

import androidx.compose.runtime.Composable
import app.ui2.SettingRow
import app.ui2.emptyPaymentState

private class ComposeActionHandler(private val onClick: () -> Unit, private val isGuest: Boolean) {
    @Composable
    fun contentForEmpty() {
        emptyPaymentState(isGuest, onClick)
    }

    @Composable
    fun contentForSetting() {
        SettingRow(
            guest = isGuest,
            onCancelClick = onClick
        )
    }
}
