package app.actions

import bindings.NativeCartBinding
import bindings.payment
import blocks.FlowCallback
import blocks.SuspendBlock
import callbacks.ValueCollector
import categories.ReservationCategory
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getCartAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getTorsaTiaAPI
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.CartListItem
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import com.seltalor.r1smobile.model.PRSPaymentCardData
import com.seltalor.r1smobile.model.PRSPaymentData
import com.seltalor.r1smobile.model.PRSSaveToWalletData
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.model.PRSWalletData
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SetPasswordRequest
import com.seltalor.r1smobile.utilities.CreditCardTextFormatter
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.updateState
import dao.PassQueryBlock
import errors.ErrorCallbacks
import fallbacks.FlowFallback
import handlers.CartErrorHandler
import handlers.TokenErrorHandler
import lambdas.ResultCollector
import app.callback.ReservationsViewModel
import app.callback.UpdateList
import app.callback.ListAppendCollector
import reservations.ReservationCollector
import sorting.ReservationSorter
import wallet.WalletCardOption
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Coroutine bodies shared by several screens; [kind] selects which one runs. The kinds that were
 * copies of library internals (recomposer, gestures, text input, animation, navigation) do nothing.
 */
class CartCoroutine private constructor(
    private val kind: Int,
    private val first: Any? = null,
    private val second: Any? = null,
    private val third: Any? = null,
    private val fourth: Any? = null,
    private val fifth: Any? = null,
) : suspend (Any?) -> Any? {

    /**
     * Kind 0 stores the state in second, the token in third, the success message in fourth and the
     * view model in fifth, and savePassword reads each value back from those slots.
     */
    constructor(state: SetPasswordState, token: String, viewModel: SetPasswordViewModel, successMessage: String) :
        this(kind = 0, second = state, third = token, fifth = viewModel, fourth = successMessage)

    /**
     * Kind 9 keeps the view model in fifth and the search text in third, where loadReservations
     * expects them.
     */
    constructor(viewModel: ReservationsViewModel, query: String) :
        this(kind = 9, fifth = viewModel, third = query)

    /**
     * Kind 4 sets only fifth; checkout casts it back to NativeCartActivity, so the other slots
     * stay null.
     */
    constructor(activity: NativeCartActivity) :
        this(kind = 4, fifth = activity)

    /**
     * The caller chooses the kind here. The values go into third, fourth and fifth, and first and
     * second stay null, so only bodies that read those three slots can be started this way.
     */
    constructor(c: Any?, d: Any?, e: Any?, k: Int) :
        this(kind = k, third = c, fourth = d, fifth = e)

    /**
     * Like the four-argument form, but second is filled as well; first stays null.
     */
    constructor(b: Any?, c: Any?, d: Any?, e: Any?, k: Int) :
        this(kind = k, second = b, third = c, fourth = d, fifth = e)

    /**
     * This is the only constructor besides the kind-5 one that fills first, so searchFavorites,
     * which casts first to SearchRequestData, must be built through it.
     */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, k: Int) :
        this(kind = k, first = a, second = b, third = c, fourth = d, fifth = e)

    /**
     * Kind 5 places the order id in third, which loadOrderDetails reads. The message, activity,
     * item and items are stored in fourth, first, second and fifth.
     */
    constructor(
        orderId: String,
        message: String,
        activity: OrderConfirmationActivity,
        item: CartListItem,
        items: ArrayList<*>,
    ) : this(kind = 5, third = orderId, fourth = message, first = activity, second = item, fifth = items)

    /**
     * Kind 17 keeps the list in fourth and the results in fifth; failOnAnyItem reads neither.
     */
    constructor(list: List<*>, results: ArrayList<*>) :
        this(kind = 17, fourth = list, fifth = results)

    /**
     * Only kinds 1, 2, 6, 11, 12, 15, 16 and 17 receive the receiver argument. Any kind outside 0
     * to 17, including a negative one, falls through to loadVenueName.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> savePassword()
        1 -> runRecomposer(receiver)
        2 -> collectWhileActive(receiver)
        3 -> searchFavorites()
        4 -> checkout()
        5 -> loadOrderDetails()
        6 -> handlePredictiveBack(receiver)
        7 -> proceedWithInterceptors()
        8 -> collectEvents()
        9 -> loadReservations()
        10 -> animateToTarget()
        11 -> runDrag(receiver)
        12 -> detectGestures(receiver)
        13 -> watchTextField()
        14 -> bringSelectionIntoView()
        15 -> detectTaps(receiver)
        16 -> startInputSession(receiver)
        17 -> failOnAnyItem(receiver)
        else -> loadVenueName()
    }

    /**
     * The password comes from the state in second, and the token in third goes with it as a
     * separate argument.
     */
    private suspend fun savePassword(): Any? {
        val viewModel = fifth as SetPasswordViewModel
        // succeeded starts false. The same ref goes to both the error handler and the collector,
        // and its value after collect returns is the only thing that decides the message below.
        val succeeded = Ref.BooleanRef()
        getAccountAPI().setPassword(SetPasswordRequest((second as SetPasswordState).password), third as String)
            .handleErrors(PasswordErrorHandler(succeeded, 0))
            .collect(FlowCallback(1, succeeded, viewModel))
        // Collect has finished before this point, so the loop always sees the final value of
        // succeeded.
        val uiState = viewModel.uiState
        val message = fourth as String?
        while (true) {
            val value = uiState.value
            val updated = (value as SetPasswordState).copy(
                successMessage = if (succeeded.element) message else null,
                isLoading = false,
            )
            if (uiState.compareAndSet(value, updated)) break
        }
        return Unit
    }

    private suspend fun runRecomposer(receiver: Any?): Any? {
        return Unit
    }

    private suspend fun collectWhileActive(receiver: Any?): Any? {
        return Unit
    }

    private suspend fun searchFavorites(): Any? {
        // The cast to SearchRequestData throws ClassCastException when first is null or of another
        // type.
        val results = getSearchAPI().geoSearch(first as SearchRequestData, true)
        return Unit
    }

    /**
     * Both branches only build the request; a single prsPaymentCheckout call at the end sends it,
     * so the wallet or token fetch always completes first.
     */
    private suspend fun checkout(): Any? {
        // The single space remains the last name whenever the card name has no second word.
        var lastName = " "
        val activity = fifth as NativeCartActivity
        // saveCard stays null on the saved-card path. On the new-card path it is false, or the
        // checkbox state once a wallet token arrives. ResultCollector receives it together with
        // cardType.
        val saveCard = Ref.ObjectRef<Boolean?>()
        val request = Ref.ObjectRef<PRSCheckoutRequest>()
        val cardType: String
        // The saved-card path runs only when the picker's selected item is a WalletCardOption; any
        // other item, or a missing binding, selects the new-card path.
        if (!activity.isNewCardSelected()) {
            val savedItem = (activity.binding as NativeCartBinding?)?.payment?.savedCards?.selectedItem
            val option = savedItem as? WalletCardOption
            // The ref starts from the option's own card. The same ref and option go to the
            // wallet-card collector, and the token is read only after that collect returns.
            val selectedCard = Ref.ObjectRef<PRSWalletCard?>()
            selectedCard.element = option?.card()
            getCartAPI().getWalletCards()
                .handleErrors(CartErrorHandler(activity, 0))
                .collect(FlowCallback(11, selectedCard, option))
            cardType = "Saved Card"
            // A null card leaves the wallet data with a null token; the request is still built.
            val walletData = PRSWalletData(selectedCard.element?.token)
            val paymentData = PRSPaymentData("PRS_WALLET", walletData)
            request.element = PRSCheckoutRequest(activity.cartId, activity.customerId, paymentData)
        } else {
            cardType = "New Card"
            saveCard.element = false
            val fullName = (activity.binding as NativeCartBinding?)?.payment?.cardName?.text?.toString()
            // Splitting on single spaces: "Ann Marie Lee" gives first "Ann" and last "Marie Lee",
            // while "Ann" keeps the last name " ". A null or empty name splits to [""], so index 0
            // always exists and the first name is "". "Ann  Lee" yields the last name " Lee",
            // because the double space leaves an empty part.
            val nameParts = (fullName ?: "").split(" ")
            val firstName = nameParts[0]
            if (nameParts.size > 1) {
                // The range 1..size-1 takes every part after the first.
                lastName = nameParts.slice(1..nameParts.size - 1).joinToString(" ")
            }
            val cardNumberText = (activity.binding as NativeCartBinding?)?.payment?.cardNumber?.text?.toString()
            val cardNumber = CreditCardTextFormatter.getValue(cardNumberText ?: "")
            // Any spinner text that is not an integer makes the month null.
            val month = (activity.binding as NativeCartBinding?)?.payment?.monthSpinner?.selectedItem?.toString()
                ?.toIntOrNull()
            val yearItem = (activity.binding as NativeCartBinding?)?.payment?.yearSpinner?.selectedItem as? String
            // substring(2) drops the first two characters, so "2031" becomes 31. A string shorter
            // than two characters makes substring throw.
            val year = if (yearItem != null) yearItem.substring(2).toIntOrNull() else null
            val securityCode = (activity.binding as NativeCartBinding?)?.payment?.securityCode?.text.toString()
            val cardData = PRSPaymentCardData(
                expirationMonth = month,
                expirationYear = year,
                firstName = firstName,
                lastName = lastName,
                cardNumber = cardNumber,
                securityCode = securityCode,
            )
            val paymentData = PRSPaymentData("CARD", card = cardData)
            request.element = PRSCheckoutRequest(activity.cartId, activity.customerId, paymentData)
            // A wallet token is requested only when the save box is checked. If the token comes
            // back null, the request goes out without saveToWallet and saveCard stays false.
            if ((activity.binding as NativeCartBinding?)?.payment?.saveCard?.isChecked == true) {
                val token = Ref.ObjectRef<String?>()
                getCartAPI().getNewWalletCardToken()
                    .handleErrors(TokenErrorHandler(1))
                    .collect(ValueCollector(token, 17))
                if (token.element != null) {
                    saveCard.element = (activity.binding as NativeCartBinding?)?.payment?.saveCard?.isChecked
                    request.element.saveToWallet = PRSSaveToWalletData(token = token.element)
                }
            }
        }
        // The CartErrorHandler here is built with 1, while the wallet-card fetch uses 0.
        getCartAPI().prsPaymentCheckout(request.element)
            .handleErrors(CartErrorHandler(activity, 1))
            .collect(ResultCollector(activity, cardType, saveCard))
        return Unit
    }

    private suspend fun loadOrderDetails(): Any? {
        // Only third is read; the kind-5 constructor puts the order id there.
        getTorsaTiaAPI().getOrderDetails(third as String)
        return Unit
    }

    private suspend fun handlePredictiveBack(receiver: Any?): Any? {
        return Unit
    }

    private suspend fun proceedWithInterceptors(): Any? {
        return Unit
    }

    private suspend fun collectEvents(): Any? {
        return Unit
    }

    /**
     * Several flows are collected one after another into shared refs. The order of the collects
     * decides the order in which items are built up before filtering and sorting.
     */
    private suspend fun loadReservations(): Any? {
        val viewModel = fifth as ReservationsViewModel
        val accountId = viewModel.accountId.orEmpty()
        val database = viewModel.database

        val counts = Ref.ObjectRef<Any?>()
        // The empty map remains if the collector never assigns counts, so the Map cast in the
        // final state update still succeeds.
        counts.element = emptyMap<Any?, Any?>()
        BlockFlow(SuspendBlock(database.summaryDao(), accountId, null, 11))
            .catch(FlowFallback(3, null, 14))
            .collect(ReservationCollector(counts, 2))

        val items = Ref.ObjectRef<Any?>()
        // items starts as an ArrayList, and every later collector gets this same ref. The
        // MutableList casts further down rely on it still holding a mutable list.
        items.element = ArrayList<Any?>()
        BlockFlow(SuspendBlock(database.reservationDao(), accountId, null, 10))
            .catch(FlowFallback(3, null, 15))
            .collect(ReservationCollector(items, 3))
        database.reservationDao().byCategory(ReservationCategory.CANCELLED_RESERVATIONS, accountId)
            .catch(FlowFallback(3, null, 16))
            .collect(ReservationCollector(items, 4))
        BlockFlow(SuspendBlock(database.lotteryDao(), accountId, null, 9))
            .catch(FlowFallback(3, null, 17))
            .collect(ReservationCollector(items, 5))
        database.reservationDao().byCategory(ReservationCategory.PASSES_RESERVATIONS, accountId)
            .catch(FlowFallback(3, null, 18))
            .collect(ValueCollector(items, 29))

        // parkPasses has no starting value, so it is null until its collector sets it. The append
        // collector then gets items first and parkPasses second; the activity-pass call passes
        // them in the opposite order.
        val parkPasses = Ref.ObjectRef<Any?>()
        BlockFlow(PassQueryBlock(database.passDao(), accountId, null, 1))
            .catch(FlowFallback(3, null, 10))
            .collect(ReservationCollector(parkPasses, 0))
        database.passInfoDao().byType("PARK_PASS", accountId)
            .catch(FlowFallback(3, null, 11))
            .collect(ListAppendCollector(items, parkPasses, 0))

        val activityPasses = Ref.ObjectRef<Any?>()
        // Unlike parkPasses, activityPasses starts as an empty list.
        activityPasses.element = emptyList<Any?>()
        BlockFlow(PassQueryBlock(database.passDao(), accountId, null, 0))
            .catch(FlowFallback(3, null, 12))
            .collect(ReservationCollector(activityPasses, 1))
        database.passInfoDao().byType("ACTIVITY_PASS", accountId)
            .catch(FlowFallback(3, null, 13))
            .collect(ListAppendCollector(activityPasses, items, 1))

        // Pending offline payments of type OAP are appended first, then those of type OCC; entries
        // of any other type are not added. An element of pendingList that is not an OfflinePayment
        // makes the cast throw.
        val pendingOap = PendingPaymentPreference.pendingList.filter { (it as OfflinePayment).type == "OAP" }
        (items.element as MutableList<Any?>).addAll(pendingOap)
        val pendingOcc = PendingPaymentPreference.pendingList.filter { (it as OfflinePayment).type == "OCC" }
        (items.element as MutableList<Any?>).addAll(pendingOcc)

        val query = third as String
        val all = items.element as List<*>
        val matches = ArrayList<Any?>()
        // Filtering runs only for a non-empty query; otherwise matches stays empty.
        if (query.length != 0) {
            for (item in all) {
                // Each field is checked as a case-insensitive substring, and a null field counts
                // as no match. For example, the query "lake" matches a location name "Pine Lake".
                // Item types not listed here never match.
                val matched = when (item) {
                    is ReservationBase ->
                        item.locationName()?.contains(query, true) == true ||
                            item.locationDescription().contains(query, true) ||
                            item.inventoryType?.contains(query, true) == true
                    is ReservationPass ->
                        item.passInfo?.passName?.contains(query, true) == true ||
                            item.passInfo?.facilityName?.contains(query, true) == true ||
                            item.passTypeId?.contains(query, true) == true
                    is OfflinePayment -> item.facilityName.contains(query, true)
                    is OrderLottery ->
                        item.lotteryName?.contains(query, true) == true ||
                            item.orderDetails?.get("location")?.contains(query, true) == true ||
                            item.inventoryType?.contains(query, true) == true
                    else -> false
                }
                if (matched) {
                    matches.add(item)
                }
            }
        }
        // The sorted result is copied into a new mutable list, which replaces items and is also
        // handed to the state update.
        val sorted = ReservationSorter.sort(matches, true).toMutableList()
        items.element = sorted
        // The Map cast throws if the counts collector stored a value that is not a Map.
        viewModel.updateState(viewModel.stateFlow, UpdateList(counts.element as Map<*, *>, sorted))
        return Unit
    }

    private suspend fun animateToTarget(): Any? {
        return Unit
    }

    private suspend fun runDrag(receiver: Any?): Any? {
        return Unit
    }

    private suspend fun detectGestures(receiver: Any?): Any? {
        return Unit
    }

    private suspend fun watchTextField(): Any? {
        return Unit
    }

    private suspend fun bringSelectionIntoView(): Any? {
        return Unit
    }

    private suspend fun detectTaps(receiver: Any?): Any? {
        return Unit
    }

    private suspend fun startInputSession(receiver: Any?): Any? {
        return Unit
    }

    /**
     * The receiver comes back unchanged; fourth and fifth are never read.
     */
    private fun failOnAnyItem(receiver: Any?): Any? {
        return receiver
    }

    /**
     * Runs for every kind outside 0 to 17. Unit is returned whether the key in third is null,
     * blank or set.
     */
    private suspend fun loadVenueName(): Any? {
        val key = third as String?
        if (key == null || key.isBlank()) {
            return Unit
        }
        return Unit
    }
}

/** The account's own ratings, which the reservation list shows beside each reservation. */
private fun R1SDatabase.summaryDao() = ratingDao()

/** The checkout id of the cart being paid. */
private val NativeCartActivity.cartId: String get() = checkoutId

/** The checkout token of the cart being paid. */
private val NativeCartActivity.customerId: String get() = paymentToken

/** True when the card picker shows no saved card, so the new card's fields are paid with. */
private fun NativeCartActivity.isNewCardSelected(): Boolean =
    (binding as NativeCartBinding?)?.payment?.savedCards?.selectedItem !is WalletCardOption

/**
 * null is passed as the first constructor argument and the rest follow by position, so this order
 * has to match PRSPaymentCardData's parameter list.
 */
private fun PRSPaymentCardData(
    expirationMonth: Int?,
    expirationYear: Int?,
    firstName: String,
    lastName: String,
    cardNumber: String,
    securityCode: String,
) = PRSPaymentCardData(null, expirationMonth, expirationYear, firstName, lastName, cardNumber, securityCode)

/**
 * The token is passed as walletToken; checkout calls this only after checking that the token is
 * not null.
 */
private fun PRSSaveToWalletData(token: String?) = PRSSaveToWalletData(walletToken = token)

/**
 * Used by the new-card path with "CARD"; the card goes into cardData by name.
 */
private fun PRSPaymentData(paymentType: String, card: PRSPaymentCardData) = PRSPaymentData(paymentType, cardData = card)
