/*
 * Shows the payment-methods screen for one back-stack entry. Back pops the stack, adding another
 * method opens the new-card detail route, and skip runs through UiActionRunner.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.actions.UiActionRunner
import app.ui2.PaymentMethodsScreen

internal class CardAddedScreen(
    val onContinue: () -> Unit,
    val cardAdded: Boolean,
    val navActions: NavActions,
    val onSkip: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This is null unless a screen set the flag, so == true treats a missing value as false.
        // NavActionHandler action 1 writes it onto this entry before popping back here.
        val cardAddedFromPaymentScreen = backStackEntry.savedStateHandle.get<Boolean>("card_added")
        
        PaymentMethodsScreen(
            onBack = NavActionHandler(navActions, 18),
            onAddOtherPaymentMethods = NavActionHandler(navActions, 19),
            onContinue = onContinue,
            showCardAddedMessage = cardAddedFromPaymentScreen == true || cardAdded,
            onSkip = UiActionRunner(6, backStackEntry, onSkip)
        )
    }
}
