/*
 * Dispatches on an integer kind to one of eight screen or helper calls, passing each the six
 * values captured at construction in declaration order. The values are held as Any and cast only
 * at call time, so a mismatch between kind and arguments fails with ClassCastException on
 * invocation, not on construction. Only kind 5 reads the two invocation arguments, and it is also
 * the only branch whose result is returned; every other branch discards its call's result and
 * yields Unit.
 */
package app.auth

import android.content.Context
import app.auth.nav.NavActionLambda
import app.auth.nav.NavStringLambda
import app.auth.nav.PinValidationRoute
import app.calrotix.JalmeRelViewModel
import app.calrotix.AvailNotificationsActions
import app.calendar.CalendarState
import app.calendar.CellClickHandler
import app.calendar.CellPluginRegistry
import app.calendar.renderMonth
import app.weldanex.PassDetailViewModel
import app.weldanex.ReservationActionCallback
import app.weldanex.ReservationEventHandler
import app.weldanex.ReservationNavigationHandler
import app.screens.ResultScreen
import app.search.suggest.ActivityAction
import app.search.suggest.SearchSuggestViewModel
import app.search.suggest.SuggestionClickHandler
import app.search.ui2.SuggestionsList
import app.ui2.CalendarScreen
import app.ui2.CampsiteBookingScreen
import app.ui2.PhoneNumberScreen
import app.ui2.SearchResultsScreen
import androidx.compose.ui.Modifier
import calendar.CalendarColors
import calendar.MonthData
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.utilities.onTypeAndLogError

/**
 * The slots first through sixth mean something different for each kind. For example, first is a
 * Context for kind 5 but a Modifier for kind 4.
 */
internal class ScreenLambda(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any,
    private val sixth: Any,
    // ignored
    reserved: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds the error-logging variant. It passes 0 for the ignored slot and fixes kind to 5, so
     * invoking it routes to onTypeAndLogError with the cart details given here.
     */
    constructor(
        context: Context,
        shoppingCart: ShoppingCart,
        cartItems: List<*>,
        cartItem: SearchResultItemData,
        imageUrl: String,
        divisionId: String
    ) : this(context, shoppingCart, cartItems, cartItem, imageUrl, divisionId, 0, 5)

    /**
     * firstArg and secondArg are cast to ApiError? and Throwable? only in kind 5, so either may be
     * null there. Other kinds ignore both.
     */
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        when (kind) {
            0 ->
                PhoneNumberScreen(
                    first as NavActionLambda,
                    second as NavActionLambda,
                    third as NavActionLambda,
                    fourth as PinValidationRoute,
                    fifth as NavStringLambda,
                    sixth as PhoneFormViewModel
                )
            // The two click callbacks are cast to Function1 with unchecked generic arguments, so a
            // wrong parameter type surfaces only when a callback is actually called.
            1 ->
                CalendarScreen(
                    state = first as CalendarState,
                    registry = second as CellPluginRegistry,
                    modifier = third as Modifier,
                    colors = fourth as CalendarColors,
                    onDateClick = fifth as Function1<Object, Unit>,
                    onMonthJump = sixth as Function1<Object, Unit>
                )
            // Selected and deactivated dates arrive as untyped lists, and the cast checks only
            // that each value is a List, not the type of its elements.
            2 ->
                renderMonth(
                    month = first as MonthData,
                    selectedDates = second as List<*>,
                    registry = third as CellPluginRegistry,
                    deactivatedDays = fourth as List<*>,
                    colors = fifth as CalendarColors,
                    onCellClick = sixth as CellClickHandler
                )
            3 ->
                ResultScreen(
                    passDetailViewModel = first as PassDetailViewModel,
                    onConfirmReservation = second as ReservationActionCallback,
                    onNavigateToCalendarDate = third as ReservationEventHandler,
                    onNavigateToFacilityInformation = fourth as ReservationNavigationHandler,
                    onOpenSnackbar = fifth as ReservationNavigationHandler,
                    onLoadReservationOptionsState = sixth as ReservationActionCallback
                )
            4 ->
                SuggestionsList(
                    modifier = first as Modifier,
                    uiState = second as SearchSuggestViewModel,
                    onCommitQuery = third as ActivityAction,
                    onOpenPlace = fourth as SuggestionClickHandler,
                    onOpenActivity = fifth as ActivityAction,
                    onOpenSpecial = sixth as SuggestionClickHandler
                )
            // Unlike the other branches, this one returns onTypeAndLogError's result directly, so
            // a kind 5 caller receives that value instead of Unit.
            5 ->
                return onTypeAndLogError(
                    context = first as Context,
                    shoppingCart = second as ShoppingCart,
                    cartItems = third as List<*>,
                    cartItem = fourth as SearchResultItemData,
                    imageUrl = fifth as String,
                    divisionId = sixth as String,
                    apiError = firstArg as ApiError?,
                    throwable = secondArg as Throwable?
                )
            6 ->
                SearchResultsScreen(
                    onBackClick = first as Function0<Unit>,
                    onExploreClick = second as Function0<Unit>,
                    onDatesClick = third as Function0<Unit>,
                    onItemClick = fourth as Function1<Object, Unit>,
                    onEditGroup = fifth as Function2<Object, Object, Unit>,
                    onFavoriteClick = sixth as Function2<Object, Object, Unit>
                )
            else ->
                CampsiteBookingScreen(
                    viewModel = first as JalmeRelViewModel,
                    onDismiss = second as AvailNotificationsActions,
                    onSubmit = third as AvailNotificationsActions,
                    onChange = fourth as AvailNotificationsActions,
                    onRetry = fifth as AvailNotificationsActions,
                    onClose = sixth as Modifier
                )
        }
        // Reached by every kind except 5, whose branch returns early.
        return Unit
    }
}
