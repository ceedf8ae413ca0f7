/*
 * Shows the shopping cart for review and drives checkout, emptying the cart, Google Pay payment
 * and the donation rows. onCreate wires the buttons and the Google Pay readiness check, then
 * collects CartTimerManager events that reload the cart or toggle the checkout button. loadCart
 * starts the cart load and, at the same time, searches each id in entityIds one after another to
 * fill searchResults. updateCartViews turns cart, facilities and searchResults into adapter rows.
 * For Google Pay, startGooglePayPayment leads to onActivityResult with code 991, which runs
 * handlePaymentSuccess: a checkout first, then a payment request carrying the Google Pay token.
 */
package com.seltalor.r1smobile.activities.cart

import app.binding.MainScreenBinding
import app.cart.CartItemAdapter
import app.cart.CartReviewErrorHandler
import app.cart.CountdownRunnable
import app.cart.GooglePayReadinessListener
import app.cart.PaymentResponseCollector
import app.cart.ReservationNavigator
import app.campground.detail.CartTimerViewModel
import app.campground.detail.MainNavActivity
import theme.AppTheme
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.googlePayAPI
import com.seltalor.r1smobile.api.utilApi
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.CartListItem
import com.seltalor.r1smobile.model.CheckoutResponse
import com.seltalor.r1smobile.model.DonatableFacility
import com.seltalor.r1smobile.model.GuestCheckoutEmail
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import com.seltalor.r1smobile.model.PRSGooglePayMobileData
import com.seltalor.r1smobile.model.PRSPaymentData
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.model.donationReservationType
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.actions.DispatchLambda
import app.cart.CartLoadCoroutine
import com.seltalor.r1smobile.api.donationsAPI
import com.seltalor.r1smobile.model.DonationsConfig
import com.google.android.gms.wallet.PaymentDataRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.json.JSONException
import org.json.JSONObject

class CartReviewActivity : MainNavActivity(), ReservationNavigator {
    /**
     * Read by updateCartViews, startGooglePayPayment and the quantity-updated event; null counts
     * as no items.
     */
    var cart: ShoppingCart? = null
    /**
     * Set by updateCartViews from the first timed reservation's guest email and passed to the
     * checkout call; stays null when no such email exists.
     */
    var guestCheckoutEmail: GuestCheckoutEmail? = null
    /**
     * Once true, onCreate skips the Google Pay readiness request.
     */
    var readyToPayChecked: Boolean = false
    lateinit var paymentsClient: PaymentsClient
    /**
     * Replaced as a whole when the search chain started by loadCart finishes, so it holds the last
     * complete set of results in entityIds order.
     */
    var searchResults: List<SearchResultItemData> = emptyList()
    /**
     * Read from the intent and -1 when absent; with value 1 the screen closes itself once the cart
     * has no items, and onPollingStopped restarts the screen with 0.
     */
    var fromWhere = -1
    /**
     * Donatable facilities keyed by id, added by fetchDonationOptions and emptied whenever
     * donatableFacilities is set; it decides which items get a donation row and supplies agency
     * data to openDonateActivity.
     */
    var facilities: Map<String, DonatableFacility> = emptyMap()
    /**
     * Ids searched in this order by loadCart; each successful search adds at most one entry to
     * searchResults.
     */
    val entityIds = arrayOf("4675325", "4675310", "4675324", "4675326", "234652", "233304", "10004152", "300008", "233374", "10090620", "10112542")

    /**
     * Runs on the main looper; any pendingCallback posted to it is removed in onDestroy.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    var pendingCallback: CountdownRunnable? = null
    override fun getSelectedMenuId() = R.id.menu_reservations
    override val fallbackLayoutId = R.layout.toolbar_cart_review

    override fun inflateBinding(): MainScreenBinding {
        return MainScreenBinding.inflate(layoutInflater)
    }

    override fun getBottomNav(): BottomNavigationView? {
        return binding?.bottomNavigation?.bottomNavigationView as BottomNavigationView?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromWhere = intent.getIntExtra("fromWhere", -1)
        // Without the fromTab extra, which defaults to false, the toolbar gets a back arrow that
        // forwards to the back dispatcher.
        if (!intent.getBooleanExtra("fromTab", false)) {
            binding?.toolbarCartMain?.let { toolbar ->
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px)
                toolbar.setNavigationContentDescription(R.string.go_back_button_content_description)
                toolbar.setNavigationOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        binding?.cartReviewCheckoutButton?.setOnClickListener {
            // The trailing lambda passed to performCartActions notifies CartTimerManager of the
            // checkout tap.
            performCartActions(true, Reservation.RESERVATION_ACTION_CHECKOUT, "") { CartTimerManager.checkoutClick(this) }
        }
        // The same listener type also handles the readiness task below.
        binding?.cartSwipeRefreshLayout?.setOnRefreshListener(
            GooglePayReadinessListener(this)
        )
        binding?.buttonEmptyCart?.setOnClickListener {
            performCartActions(true, Reservation.RESERVATION_ACTION_EMPTY_CART, "") { CartTimerManager.emptyCartClick(this) }
        }
        binding?.googlePayButton?.setOnClickListener {
            // Blocks repeated taps; clickability comes back in onActivityResult or when no payment
            // request can be built.
            binding?.googlePayButton?.isClickable = false
            startGooglePayPayment()
        }
        // Always set here before any Google Pay use, which the lateinit field needs.
        paymentsClient = googlePayAPI.createPaymentsClient(this@CartReviewActivity)
        if (configuration.GOOGLE_PAY_ENABLED) {
            if (!readyToPayChecked) {
                // Ask Google Pay whether it can be used on this device
                googlePayAPI.isReadyToPayRequest()?.let {
                    val readyToPayRequest = IsReadyToPayRequest.fromJson(it.toString())
                    val task = paymentsClient.isReadyToPay(readyToPayRequest)
                    task.addOnCompleteListener(GooglePayReadinessListener(this))
                }
            }
        } else {
            binding?.googlePayButton?.isVisible = false
        }
        launchWhenCreated {
            // Collection runs in the activity's lifecycle scope, so events arrive only while it is
            // alive.
            CartTimerManager.cartTimerEventsFlow.collect { event ->
                when (event) {
                    is CartTimerEvent.CartReloadRequested -> loadCart()
                    is CartTimerEvent.CartQuantityUpdated -> {
                        // The safe calls give null, not true, when cart or a list is null, so only
                        // two existing empty lists close the screen; for example a null cart with
                        // fromWhere 1 reloads instead.
                        if (cart?.reservations?.isNullOrEmpty() == true && cart?.untimedReservations?.isNullOrEmpty() == true && fromWhere == 1) {
                            finishActivity(0); finish()
                        } else {
                            loadCart()
                        }
                    }
                    is CartTimerEvent.CartInProgress -> {
                        // Keeps checkout disabled while a cart action is running; an Error event
                        // enables it again.
                        binding?.cartReviewCheckoutButton?.isEnabled = false
                    }
                    is CartTimerEvent.Error -> {
                        binding?.cartReviewCheckoutButton?.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Closes this screen and starts it again with the same intent, but with fromWhere 0, so the
     * new copy does not close itself on an empty cart.
     */
    override fun onPollingStopped() {
        finishActivity(0)
        finish()
        startActivity(intent.putExtra("fromWhere", 0))
    }

    override fun onDestroy() {
        // Drops a countdown still queued on the main handler so it cannot run after the screen is
        // gone.
        pendingCallback?.let { mainHandler.removeCallbacks(it) }
        pendingCallback = null
        super.onDestroy()
    }

    fun loadCart() {
        // updateCartViews turns the spinner off again; the offline branch turns it off itself.
        binding?.cartSwipeRefreshLayout?.isRefreshing = true
        // With a connection the cart load starts; without one an error dialog appears and
        // dismissing it closes the screen.
        utilApi.hasInternetConnection(this, {
            CartTimerManager.startCartLoad()
        }, {
            lifecycleScope.launch {
                binding?.cartSwipeRefreshLayout?.isRefreshing = false
                presentErrorWithOptions(this@CartReviewActivity, configuration.ALERTVIEW_SOMETHING_WRONG_TITLE, configuration.ERROR_CART_005_TEXT, arrayListOf()) { finish() }
            }
        })
        // Runs whether or not the connection check succeeds; searchResults changes only when every
        // id has been tried.
        lifecycleScope.launch {
            searchEntityRecursive(this@CartReviewActivity, this@CartReviewActivity, entityIds.toList(), arrayListOf(), 0) { results ->
                searchResults = results
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so changes made on other screens show up.
        loadCart()
        trackScreen(getString(R.string.wa_screen_shopping_cart))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 991 is handled, the code startGooglePayPayment passes to AutoResolveHelper.
        when (requestCode) {
            991 -> {
                when (resultCode) {
                    // Missing data or data that PaymentData cannot read is ignored, leaving only
                    // the button reset below.
                    Activity.RESULT_OK -> data?.let { PaymentData.getFromIntent(it) }?.let { paymentData ->
                        lifecycleScope.launch {
                            handlePaymentSuccess(this@CartReviewActivity, paymentData)
                        }
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        AutoResolveHelper.getStatusFromIntent(data)?.let { status ->
                            LogHelper.print("loadPaymentData failed", "Error code: ${status.statusCode}")
                        }
                    }
                    else -> Unit
                }
                // Runs for success, error and cancel alike, so the button is usable again after
                // any answer.
                binding?.googlePayButton?.isClickable = true
            }
        }
    }

    /**
     * Keeps the last value the checkout flow emits and returns null when nothing is collected;
     * handlePaymentSuccess stops on null.
     */
    suspend fun performCheckout(): CheckoutResponse? {
        var checkoutResponse: CheckoutResponse? = null
        cartAPI.checkout(guestCheckoutEmail)
            .handleErrors { }
            .collect { checkoutResponse = it }
        return checkoutResponse
    }

    /**
     * Narrows the parent's binding; the function below needs a separate JVM name because the
     * property getter already has the JVM name getBinding.
     */
    override val binding: MainScreenBinding?
        get() = super.binding as MainScreenBinding?

    @JvmName("mainScreenBinding")
    fun getBinding(): MainScreenBinding? = binding

    /**
     * Public field for Java callers; Kotlin code shown here never reads it.
     */
    @JvmField var navEnabled = true

    /**
     * Setting a new map empties facilities so fetchDonationOptions refills it from the new data
     * without stale entries.
     */
    var donatableFacilities: Map<String, *> = emptyMap<String, Any>()
        set(value) {
            field = value
            facilities = emptyMap()
        }

    var donationOptions: List<DonationsConfig> = emptyList()

    /**
     * Declared as an extension so the connection callback in loadCart can call it on
     * CartTimerManager; the load runs in lifecycleScope and is cancelled with the activity.
     */
    fun CartTimerManager.startCartLoad() = lifecycleScope.launch { loadCartCoroutine() }

    suspend fun loadCartCoroutine() = CartLoadCoroutine(this, 0).invoke(lifecycleScope)

    fun setMenuItemsEnabled(enabled: Boolean) = setEnabled(enabled)

    /**
     * Long toast on this activity.
     */
    fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /** Shows the cart again once an item's pass reservation has been refreshed. */
    fun editItem(response: Any?) = loadCart()

    /** Asks Google Pay for the payment data of this cart; the answer comes to onActivityResult (991). */
    fun startGooglePayPayment() {
        // The total is turned into hundredths and rounded, e.g. 25.5 gives 2550; a null cart or
        // total gives 0.
        val request = googlePayAPI.getPaymentDataRequest(Math.round((cart?.total ?: 0.0) * 100))
        // No request means no sheet will answer, so the button is made clickable again here.
        if (request == null) {
            binding?.googlePayButton?.isClickable = true
            return
        }
        // Opens the Google Pay sheet; the result arrives in onActivityResult under 991.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request.toString())), this, 991)
    }

    /**
     * Overload for callers with untyped lists; forwards to the companion version with this
     * activity.
     */
    fun searchEntityRecursive(context: Context, items: List<*>, results: ArrayList<*>, index: Int, callback: DispatchLambda?) =
        searchEntityRecursive(this, context, items, results, index, callback)

    fun openDonateActivity(item: ReservationBase){
        try {
            // Matches the item's own location id, its order's location id or its order's facility
            // id against each result's entity id.
            val searchResult = searchResults.find {
                item.locationId == it.entityId || item.orderDetails?.locationId == it.entityId || item.orderDetails?.facilityId == it.entityId
            }
            // No matching search result means no screen opens.
            searchResult?.let { res ->
                val donatableFacility = facilities[res.entityId]
                // Agency values fall back to empty strings when the facility is not in facilities.
                val agencyId = donatableFacility?.agencyId ?: ""
                val agencyName = donatableFacility?.agencyName ?: ""

                val intent = Intent(this, DonateActivity::class.java)
                intent.putExtra("facilityId", res.entityId)
                // Parent id and name fall back to the result's own id and name.
                intent.putExtra("parentId", res.parentId ?: res.entityId)
                intent.putExtra("parentName", res.parentName ?: res.name)
                intent.putExtra("agencyName", agencyName)
                intent.putExtra("orgId", res.orgId)
                intent.putExtra("orgName", res.orgName)
                intent.putExtra("agencyId", agencyId)
                startActivityAnimated(intent)
            }
        }catch (e: Exception){
            // Any failure while building or starting the intent is only logged.
            LogHelper.print("DonateActivity", e)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Java entry point: items become strings, results are cast unchecked to search items, and
         * a null callback means nothing runs at the end.
         */
        @JvmStatic
        fun searchEntityRecursive(activity: CartReviewActivity, context: Context, items: List<*>, results: ArrayList<*>, index: Int, callback: DispatchLambda?) =
            @Suppress("UNCHECKED_CAST")
            searchEntityRecursive(activity, context, items.map { it.toString() }, results as ArrayList<SearchResultItemData>, index) { callback?.invoke(it) }

        /**
         * Gets the donation settings of each donatable facility among ids, one at a time, keeping
         * those facilities for the donation rows; callback runs once all are done.
         */
        fun fetchDonationOptions(
            activity: CartReviewActivity,
            context: Context,
            ids: List<String>,
            results: ArrayList<DonationsConfig>,
            index: Int,
            callback: () -> Unit
        ) {
            // Past the last id the collected configs replace donationOptions and the callback runs
            // once.
            if (index >= ids.size) {
                activity.donationOptions = results
                callback()
                return
            }
            // Entries that are missing, not a DonatableFacility or not donatable are skipped
            // without a request.
            val facility = activity.donatableFacilities[ids[index]] as? DonatableFacility
            if (facility == null || !facility.isDonatable) {
                fetchDonationOptions(activity, context, ids, results, index + 1, callback)
                return
            }
            // Builds a new map, so readers holding the old one are not affected.
            activity.facilities = activity.facilities + (ids[index] to facility)
            activity.lifecycleScope.launch {
                // The next id is handled only after this flow's collection ends, so requests run
                // one at a time and results stay in id order.
                donationsAPI.getConfig(facility.agencyId).handleErrors { _, _ -> }.collect { results.add(it) }
                fetchDonationOptions(activity, context, ids, results, index + 1, callback)
            }
        }

        /**
         * Java-facing bridge: a null paymentData returns Unit at once; otherwise the suspend
         * version runs on the given continuation and the call returns its result or the suspended
         * marker.
         */
        @JvmStatic
        fun handlePaymentSuccess(activity: CartReviewActivity, paymentData: PaymentData?, continuation: Continuation<Unit>): Any? =
            if (paymentData == null) Unit
            else suspend { handlePaymentSuccess(activity, paymentData) }.startCoroutineUninterceptedOrReturn(continuation)

        fun searchEntityRecursive(
            activity: CartReviewActivity,
            context: Context,
            ids: List<String>,
            results: ArrayList<SearchResultItemData>,
            index: Int,
            completion: (List<SearchResultItemData>) -> Unit
        ) {
            // Every id has been tried; completion gets the results gathered so far.
            if (ids.size == index) {
                // End of list
                completion(results)
                return
            }

            val id = ids.getOrNull(index)
            id?.let {
                // Filters the search on a single entity id.
                val request = SearchRequestData(
                    fq = listOf("entity_id:$id")
                )
                activity.lifecycleScope.launch {
                    val searchFlow: kotlinx.coroutines.flow.Flow<Payload<SearchResultData, ApiError>>
                    try {
                        searchFlow = searchApi.search(request, context)
                        searchFlow.collect { payload ->
                            when (payload) {
                                is Payload.Success -> {
                                    // Only the first result of a successful search is kept; an
                                    // empty result adds nothing but still moves on.
                                    payload.v.results?.firstOrNull()?.let {
                                        results.add(it)
                                    }
                                    searchEntityRecursive(activity, context, ids, results, index + 1, completion)
                                }
                                is Payload.Error -> {
                                    // A failed search is logged and the chain goes on, so one bad
                                    // id never stops the rest; with 11 ids and 3 failures
                                    // completion gets at most 8 results.
                                    LogHelper.print("downloadSearchResult", "Download Search Failure From ${ids[index]}")
                                    searchEntityRecursive(activity, context, ids, results, index + 1, completion)
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // A thrown error also advances to the next id instead of ending the chain.
                        LogHelper.print("downloadSearchResult", "Download Search Error From ${ids[index]}")
                        LogHelper.print(configuration.CART_TAG_ERROR, e)
                        searchEntityRecursive(activity, context, ids, results, index + 1, completion)
                    }
                }
            }
        }

        /**
         * Rebuilds the list and button states from activity.cart; nothing here reloads the cart.
         */
        fun updateCartViews(activity: CartReviewActivity){
            val allItems = activity.cart
            var items = mutableListOf<ReservationBase>()
            if(activity.cart?.reservations?.isNotEmpty() == true){
                // Takes the guest email from the first timed reservation only; source is left
                // empty.
                if(activity.cart?.reservations?.firstOrNull()?.orderDetails?.guestEmail != null) {
                    activity.guestCheckoutEmail = GuestCheckoutEmail(
                        email = activity.cart?.reservations?.firstOrNull()?.orderDetails?.guestEmail.orEmpty(),
                        source = ""
                    )
                }
            }else{
                (activity.cart?.untimedReservations?.firstOrNull())?.let{
                    // With no timed reservations, a first untimed item of either pass type is
                    // removed without reloading; the removal uses the item hash when it has one
                    // and does nothing without a unique cart id.
                    if(it.inventoryType == "PARKPASS" || it.inventoryType == "ACTIVITYPASS"){
                        activity.lifecycleScope.launch {
                            activity.performCartActions(timed = false, action = Reservation.RESERVATION_ACTION_REMOVE, inventoryType = it.inventoryType.orEmpty(), isLoadCart = false) {
                                val uniqueCartID = it.uniqueCartId
                                if(!uniqueCartID.isNullOrEmpty()) {
                                    val itemHash = it.itemHash
                                    if(itemHash.isNullOrEmpty()) {
                                        cartAPI.removeCartItem(uniqueCartID)
                                    } else {
                                        cartAPI.removeCartItem(uniqueCartID, itemHash)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Rows follow this order: timed reservations, untimed reservations, then the
            // modification if present.
            items.addAll(activity.cart?.reservations ?: arrayListOf())
            items.addAll(activity.cart?.untimedReservations ?: arrayListOf())
            val modification = activity.cart?.modification
            modification?.let { items.add(it) }

            // An item removed above is still counted, because activity.cart is not changed in this
            // pass.
            if (allItems != null && items.isNotEmpty()) {
                // Populate Number of cart items
                val total = items.size
                // One item picks the singular text and two or more pick the plural.
                activity.binding?.cartItemsCount?.text = activity.getString(if (total > 1) R.string.cart_item_number_plural else R.string.cart_item_number_singular, total)
                activity.binding?.cartItemsTotal?.text = activity.getString(R.string.cart_item_total, activity.cart?.total?.formatToMoney())

                // Adds Cart items to display in the review list
                val cartListItem = mutableListOf<CartListItem>()

                for (forEach in items) {
                    cartListItem.add(CartListItem(forEach))
                }
                // A donation row is added only when a donatable facility has a non-donation item
                // in the cart and no donation yet; e.g. facilities A and B with a booking and a
                // donation at A and a booking at B give one row holding only B's booking.
                if (activity.facilities.isNotEmpty()) {
                    // Items of donatable facilities that have no donation in the cart yet
                    val items2 = mutableListOf<ReservationBase>()
                    for (key in activity.facilities.keys.toList()) {
                        val existingDonation = items.filter {
                            (it.locationId == key || it.orderDetails?.locationId == key || it.orderDetails?.facilityId == key) && it.inventoryType == donationReservationType
                        }

                        if (existingDonation.isEmpty()) {
                            val validItem = items.firstOrNull {
                                (it.locationId == key || it.orderDetails?.locationId == key || it.orderDetails?.facilityId == key) && it.inventoryType != donationReservationType
                            }

                            if (validItem != null) {
                                items2.add(validItem)
                            }
                        }
                    }
                    if(items2.isNotEmpty()){
                        cartListItem.add(
                            CartListItem(
                                donationReservations = items2,
                                searchItems = activity.searchResults
                            )
                        )
                    }
                }
                // A new adapter is set on each refresh rather than updating the old one.
                activity.binding?.cartReviewList?.adapter = CartItemAdapter(cartListItem.toList(), activity)

                activity.binding?.cartItemsEmptyView?.isVisible = false
                activity.binding?.cartItemsListScrollview?.isVisible = true
                activity.binding?.cartReviewList?.isVisible = true
                // An exact total of 0.0 switches the button label to the complete text.
                activity.binding?.cartReviewCheckoutButton?.setText(if (activity.cart?.total == 0.0) R.string.cart_review_complete_button else R.string.cart_review_checkout_button)
            } else {
                activity.binding?.cartReviewList?.isVisible = false
                // Theme value 2 picks the dark dashed border.
                val emptyImage = if (AppTheme.currentTheme == 2) {
                    R.drawable.dashed_border_background_dark
                } else {
                    R.drawable.dashed_border_background
                }
                activity.binding?.cartEmptyImage?.setImageResource(emptyImage)
                activity.binding?.cartItemsEmptyView?.isVisible = true
                activity.binding?.cartItemsListScrollview?.isVisible = false
                activity.binding?.cartReviewInfoText?.isVisible = false
            }
            // Runs for empty carts too, so an empty cart enables checkout and hides the alert.
            if(items.any{ it.errors.orEmpty().count() > 0 }) {
                activity.binding?.cartReviewCheckoutButton?.isEnabled = false
                activity.binding?.alertViewActivated?.isVisible  = true
            } else {
                activity.binding?.cartReviewCheckoutButton?.isEnabled = true
                activity.binding?.alertViewActivated?.isVisible  = false
            }
            activity.binding?.cartSwipeRefreshLayout?.isRefreshing = false
            // With fromWhere 1 an empty cart closes the screen after the views are updated.
            if (items.isEmpty() && activity.fromWhere == 1) {
                activity.finishActivity(0); activity.finish()
            }
        }

        @JvmName("handlePaymentSuccessSuspend")
        suspend fun handlePaymentSuccess(activity: CartReviewActivity, paymentData: PaymentData) {
            // Checkout must succeed first; without a response the method returns before the
            // progress view is shown.
            val response = activity.performCheckout() ?: return
            val token = response.token
            val checkoutID = response.checkoutId
            // The Google Pay token is read from paymentMethodData.tokenizationData.token in the
            // payment JSON.
            val tokenData = paymentData.toJson()
            try {
                activity.binding?.loadingProgress?.progressLayout?.visibility = View.VISIBLE
                val response = PRSCheckoutRequest(
                    checkoutId = checkoutID,
                    checkoutToken = token,
                    paymentData = PRSPaymentData(
                        paymentType = "MOBILE",
                        mobileData = PRSGooglePayMobileData(
                            vendor = "google",
                            token = JSONObject(tokenData)
                                .getJSONObject("paymentMethodData")
                                .getJSONObject("tokenizationData")
                                .getString("token")
                                .toString()
                        )
                    )
                )
                // Errors go to CartReviewErrorHandler and emitted responses to
                // PaymentResponseCollector.
                cartAPI.prsPaymentCheckout(response)
                    .handleErrors(CartReviewErrorHandler(activity))
                    .collect(PaymentResponseCollector(activity))
            } catch (e: JSONException) {
                // Only JSON errors are handled here: the progress view is hidden and the user is
                // told the payment failed.
                LogHelper.print("handlePaymentSuccess", "Error: $e")
                activity.binding?.loadingProgress?.progressLayout?.visibility = View.GONE
                Toast.makeText(activity, "There was an error submitting payment request", Toast.LENGTH_LONG).show()
            }
        }
    }

}
