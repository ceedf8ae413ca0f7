/*
 * Draws one of four destination screens chosen by routeId and feeds each one back-stack arguments
 * and NavActionHandler callbacks. Route 0 adds or edits a card, 1 shows a legal document, 2 runs
 * the gestures flow, and any other id shows preferences.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui2.PaymentCardScreen
import app.ui2.PreferencesScreen
import app.ui2.Preconditions
import app.ui2.MapGesturesUtil

internal class RouteComposable(
    val navActions: NavActions,
    val routeId: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (routeId) {
            0 -> {
                // PaymentCard
                val cardId = backStackEntry.arguments?.getString("cardId")
                // A "new" cardId becomes null here, and the private wrapper turns null into "".
                // Both "new" and a missing argument therefore reach the card screen as an empty
                // string.
                PaymentCardScreen(
                    cardId = if (cardId == "new") null else cardId,
                    onBack = NavActionHandler(navActions, 0),
                    onCardAdded = NavActionHandler(navActions, 1)
                )
            }
            // A missing type argument falls back to "Terms". Back is action 6, a plain pop.
            1 -> {
                // Legal
                val type = backStackEntry.arguments?.getString("type") ?: "Terms"
                ViewModelScreen(
                    type = type,
                    onBack = NavActionHandler(navActions, 6)
                )
            }
            // Actions 8 and 9 both pop the stack.
            2 -> {
                // Gestures
                gesturesRoute(
                    onBack = NavActionHandler(navActions, 8),
                    onComplete = NavActionHandler(navActions, 9)
                )
            }
            else -> {
                // Preferences
                PreferencesScreen(
                    onBack = NavActionHandler(navActions, 17)
                )
            }
        }
    }

    @Composable
    private fun PaymentCardScreen(cardId: String?, onBack: NavActionHandler, onCardAdded: NavActionHandler) =
        app.ui2.PaymentCardScreen(cardId.orEmpty(), onBack, onCardAdded)

    @Composable
    private fun ViewModelScreen(type: String, onBack: NavActionHandler) = Preconditions.ViewModelScreen(type, onBack)

    @Composable
    private fun gesturesRoute(onBack: NavActionHandler, onComplete: NavActionHandler) = MapGesturesUtil.gesturesRoute(onBack, onComplete)

    @Composable
    private fun PreferencesScreen(onBack: NavActionHandler) = app.ui2.PreferencesScreen(onBack)
}
