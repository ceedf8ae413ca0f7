package app.account.callbacks

import androidx.compose.runtime.internal.composableLambdaInstance
import app.model.BundleValueType
import app.model.FactoryEntry
import app.model.NavArgumentBuilder
import app.model.NavHostScope
import app.navigation.CardAddedScreen
import app.navigation.NavActions
import app.navigation.NavGraphContent
import app.navigation.RouteComposable
import app.navigation.ScreenContent
import app.ui2.addVenueDestination
import app.wrappers.WrapperAdapter

class SettingsNavGraph(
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
) : (NavHostScope) -> Unit {

    /**
     * Registers the account and settings routes on the scope. Each composableLambdaInstance key is
     * different, and every handler is passed on unchanged.
     */
    override fun invoke(NavVenueScaffold: NavHostScope) {
        // my_account gets the payment and card handlers. settingsState, onSettingsClick and
        // onAppearanceClick go to other routes.
        NavVenueScaffold.addVenueDestination("my_account",
                content = composableLambdaInstance(
                        -1049434156, true,
                        NavGraphContent(this.onMyAccountAction, this.onSaveAction,
                                this.onConfirmAction, this.paymentsState, this.onCardClick,
                                this.onDeleteCard, this.onAddCard, this.navActions, 0)))

        // The integer passed to ScreenContent and RouteComposable picks the body. One class serves
        // several routes with different numbers.
        NavVenueScaffold.addVenueDestination("profile",
                content = composableLambdaInstance(
                        -1899434677, true,
                        ScreenContent(2, this.settingsState, this.navActions)))

        NavVenueScaffold.addVenueDestination("trip_preferences",
                content = composableLambdaInstance(
                        -2053207732, true,
                        RouteComposable(this.navActions, 3)))

        // isWalletUnlocked is the value captured when this graph was built, not a live reading.
        NavVenueScaffold.addVenueDestination("payment_management",
                content = composableLambdaInstance(
                        2087986509, true,
                        CardAddedScreen(this.onUnlockWalletClick, this.isWalletUnlocked,
                                this.navActions, this.onPaymentsRefreshHandled)))

        // cardId must match the {cardId} placeholder in the route. It is nullable with a null
        // default, so the detail route may be opened without a card.
        val argumentBuilder = WrapperAdapter(29, 0).target as NavArgumentBuilder
        argumentBuilder.type = BundleValueType.NON_NULL_TYPE_5
        argumentBuilder.nullable = true
        argumentBuilder.defaultValue = null
        argumentBuilder.hasDefault = true
        val argument = FactoryEntry("cardId", argumentBuilder.build())

        NavVenueScaffold.addVenueDestination(
                "payment_management_detail/{cardId}",
                listOf(argument),
                content = composableLambdaInstance(
                        1934213454, true,
                        RouteComposable(this.navActions, 0)))

        NavVenueScaffold.addVenueDestination("settings",
                content = composableLambdaInstance(
                        1780440399, true,
                        ScreenContent(0, this.onSettingsClick, this.navActions)))

        // Unlike cardId, this argument sets no nullable flag or default. Its name must match
        // {type} in the legal route.
        val typeBuilder = WrapperAdapter(29, 0).target as NavArgumentBuilder
        typeBuilder.type = BundleValueType.NON_NULL_TYPE_5
        val typeArgument = FactoryEntry("type", typeBuilder.build())

        NavVenueScaffold.addVenueDestination("legal/{type}",
                listOf(typeArgument),
                content = composableLambdaInstance(
                        1626667344, true,
                        RouteComposable(this.navActions, 1)))

        NavVenueScaffold.addVenueDestination("appearance",
                content = composableLambdaInstance(
                        1472894289, true,
                        ScreenContent(1, this.onAppearanceClick, this.navActions)))

        NavVenueScaffold.addVenueDestination("password",
                content = composableLambdaInstance(
                        1319121234, true,
                        RouteComposable(this.navActions, 2)))
    }
}
