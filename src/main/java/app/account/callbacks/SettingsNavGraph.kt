/*
 * Builds the settings section of a navigation graph. When applied to a NavGraphBuilder it adds
 * nine composable destinations, each backed by a content object built from the stored handlers and
 * navActions. ScreenContent and RouteComposable are each built several times and differ only by
 * their integer argument, so each number must stay paired with its route.
 */
package app.account.callbacks

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.CardAddedScreen
import app.navigation.NavActions
import app.navigation.NavGraphContent
import app.navigation.RouteComposable
import app.navigation.ScreenContent

/**
 * isWalletUnlocked is a plain Boolean captured at construction, so the payments screen sees the
 * value from when this graph object was built.
 */
internal class SettingsNavGraph(
    private val navActions: NavActions,
    private val onMyAccountAction: MyAccountActionHandler,
    private val onSaveAction: MyAccountActionHandler,
    private val onConfirmAction: MyAccountActionHandler,
    private val paymentsState: MyAccountSelectionHandler,
    private val onCardClick: MyAccountActionHandler,
    private val onDeleteCard: MyAccountActionHandler,
    private val onAddCard: MyAccountActionHandler,
    private val onSettingsClick: MyAccountActionHandler,
    private val onAppearanceClick: MyAccountActionHandler,
    private val settingsState: MyAccountSelectionHandler,
    private val onUnlockWalletClick: () -> Unit,
    private val isWalletUnlocked: Boolean,
    private val onPaymentsRefreshHandled: () -> Unit
) : (NavGraphBuilder) -> Unit {

    /**
     * Registers the account and settings routes on the scope. Every handler is passed on
     * unchanged.
     */
    override fun invoke(NavVenueScaffold: NavGraphBuilder) {
        // Each content object is built once per invoke and captured by its route lambda, so every
        // composition of that route reuses the same instance.
        val myAccount = NavGraphContent(this.onMyAccountAction, this.onSaveAction,
                this.onConfirmAction, this.paymentsState, this.onCardClick,
                this.onDeleteCard, this.onAddCard, this.navActions, 0)
        NavVenueScaffold.composable("my_account") { myAccount.Route(this, it) }

        val profile = ScreenContent(2, this.settingsState, this.navActions)
        NavVenueScaffold.composable("profile") { profile.Content(this, it) }

        val tripPreferences = RouteComposable(this.navActions, 3)
        NavVenueScaffold.composable("trip_preferences") { tripPreferences(this, it) }

        val payments = CardAddedScreen(this.onUnlockWalletClick, this.isWalletUnlocked,
                this.navActions, this.onPaymentsRefreshHandled)
        NavVenueScaffold.composable("payment_management") { payments(this, it) }

        // Declared nullable with a null default, so the detail destination gets null instead of
        // failing when cardId is absent.
        val argument = navArgument("cardId") {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }

        val paymentDetail = RouteComposable(this.navActions, 0)
        // The placeholder in the path must match the navArgument name for the value to reach the
        // entry's arguments.
        NavVenueScaffold.composable("payment_management_detail/{cardId}", listOf(argument)) { paymentDetail(this, it) }

        val settings = ScreenContent(0, this.onSettingsClick, this.navActions)
        NavVenueScaffold.composable("settings") { settings.Content(this, it) }

        // This argument has no default and is not nullable, so the legal route needs a value in
        // its path.
        val typeArgument = navArgument("type") { type = NavType.StringType }

        val legal = RouteComposable(this.navActions, 1)
        NavVenueScaffold.composable("legal/{type}", listOf(typeArgument)) { legal(this, it) }

        val appearance = ScreenContent(1, this.onAppearanceClick, this.navActions)
        NavVenueScaffold.composable("appearance") { appearance.Content(this, it) }

        val password = RouteComposable(this.navActions, 2)
        NavVenueScaffold.composable("password") { password(this, it) }
    }
}
