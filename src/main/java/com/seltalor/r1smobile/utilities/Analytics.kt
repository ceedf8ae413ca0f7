/*
 * Reports shopping, purchase, screen and item-view events to Firebase Analytics, and sends screen
 * details as custom parameters to the Medallia SDK. The cart-stage trackers (add to cart, begin
 * checkout, shipping info, payment info) and the purchase tracker read the facility id and
 * inventory type from the first reservation. They then launch in the activity's lifecycleScope,
 * look up a search entry with fetchSearchResultIfNeeded and, for camping, fetch the campground
 * before logging a bundle built by buildEcommerceParameters. Purchase trackers record the purchase
 * date in PreferenceHelper, and trackScreen reads that helper's day counts for Medallia. Every
 * Firebase call is skipped when the context is null.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.model.activityPassReservationType
import com.seltalor.r1smobile.model.campingReservationType
import com.seltalor.r1smobile.model.donationReservationType
import com.seltalor.r1smobile.model.parkPassReservationType
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.medallia.digital.mobilesdk.MedalliaDigital
import kotlinx.coroutines.launch
import java.util.Date
import java.util.HashMap

/**
 * Logs add_to_cart. With no reservation list, buildEcommerceParameters returns null, so the event
 * is sent at once with no parameters and no lookups.
 */
fun trackEcommerceEventAddToCart(context: Context?, cartData: ShoppingCart?) {
    val reservations = cartData?.reservations
    if (reservations == null) {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "add_to_cart: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("add_to_cart", ecoomerceParameters)    // no reservations in the cart
        return
    }
    // Only the first reservation's facility id and inventory type drive the lookups. The whole
    // list is still passed on, so every reservation becomes an item.
    val orderDetails = reservations.first().orderDetails
    val facilityId = orderDetails?.facilityId ?: run {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "add_to_cart: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("add_to_cart", ecoomerceParameters)
        return
    }
    val inventoryType = reservations.first().inventoryType ?: ""
    (context as? FragmentActivity)?.lifecycleScope?.launch {
        // The launch happens only when the context is a FragmentActivity; for any other context
        // nothing is logged on this path. The lookups run in the activity's lifecycleScope, so
        // they stop when that lifecycle ends.
        val searchResult = fetchSearchResultIfNeeded(facilityId, inventoryType)
        handleTypeAndLog(
            context, "add_to_cart", "add_to_cart", cartData, reservations,
            facilityId, inventoryType, searchResult
        )
    }
}

/**
 * Same flow as add_to_cart, logged as begin_checkout.
 */
fun trackEcommerceEventBeginCheckout(context: Context?, cartData: ShoppingCart?) {
    val reservations = cartData?.reservations
    if (reservations == null) {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "begin_checkout: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", ecoomerceParameters)
        return
    }
    val orderDetails = reservations.first().orderDetails
    val facilityId = orderDetails?.facilityId ?: run {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "begin_checkout: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", ecoomerceParameters)
        return
    }
    val inventoryType = reservations.first().inventoryType ?: ""
    (context as? FragmentActivity)?.lifecycleScope?.launch {
        val searchResult = fetchSearchResultIfNeeded(facilityId, inventoryType)
        handleTypeAndLog(context, "begin_checkout", "begin_checkout", cartData, reservations, facilityId, inventoryType, searchResult)
    }
}

/**
 * Unlike the cart-stage trackers, a purchase with no reservations or no facility id is only
 * written to the debug log and never sent to Firebase.
 */
fun trackEcommerceEventPurchase(context: Context?, reservations: List<ReservationBase>?, paymentType: String?, newCardSaved: Boolean?) {
    if (reservations == null) {
        LogHelper.print("GAevent", "purchase: No reservations")
        return
    }
    val orderDetails = reservations.first().orderDetails
    val facilityId = orderDetails?.facilityId ?: run {
        LogHelper.print("GAevent", "purchase: No Facility Id")
        return
    }
    val inventoryType = reservations.first().inventoryType ?: ""
    (context as? FragmentActivity)?.lifecycleScope?.launch{
        // The search lookup finishes before handlePurchaseLog runs, so its agency, facility and
        // rec area names can go into the purchase bundle.
        val searchResult = fetchSearchResultIfNeeded(facilityId, inventoryType)
        handlePurchaseLog(context, reservations, paymentType, newCardSaved, searchResult, facilityId, inventoryType)
    }
}

/**
 * Same flow as add_to_cart, logged as add_shipping_info.
 */
fun trackEcommerceEventAddShippingInfo(context: Context?, cartData: ShoppingCart?) {
    val reservations = cartData?.reservations
    if (reservations == null) {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "add_shipping_info: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("add_shipping_info", ecoomerceParameters)
        return
    }
    val orderDetails = reservations.first().orderDetails
    val facilityId = orderDetails?.facilityId ?: run {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "add_shipping_info: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("add_shipping_info", ecoomerceParameters)
        return
    }
    val inventoryType = reservations.first().inventoryType ?: ""
    (context as? FragmentActivity)?.lifecycleScope?.launch {
        val searchResult = fetchSearchResultIfNeeded(facilityId, inventoryType)
        handleTypeAndLog(context, "add_shipping_info", "add_shipping_info", cartData, reservations, facilityId, inventoryType, searchResult)
    }
}

/**
 * Same flow as add_to_cart, logged as add_payment_info.
 */
fun trackEcommerceEventAddPaymentInfo(context: Context?, cartData: ShoppingCart?) {
    val reservations = cartData?.reservations
    if (reservations == null) {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "add_payment_info: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("add_payment_info", ecoomerceParameters)
        return
    }
    val orderDetails = reservations.first().orderDetails
    val facilityId = orderDetails?.facilityId ?: run {
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations)
        LogHelper.print("GAevent", "add_payment_info: $ecoomerceParameters")
        if (context != null) FirebaseAnalytics.getInstance(context).logEvent("add_payment_info", ecoomerceParameters)
        return
    }
    val inventoryType = reservations.first().inventoryType ?: ""
    (context as? FragmentActivity)?.lifecycleScope?.launch {
        val searchResult = fetchSearchResultIfNeeded(facilityId, inventoryType)
        handleTypeAndLog(context, "add_payment_info", "add_payment_info", cartData, reservations, facilityId, inventoryType, searchResult)
    }
}

// Looks up the search entry for the given id; camping ids are searched as assets, others as entities
suspend fun fetchSearchResultIfNeeded(id: String?, inventoryType: String?): SearchResultItemData? {
    // For example, inventoryType "CAMPING" and id "42" give the filter "asset_id:42". Any other
    // type, including the empty string the callers pass for a missing type, gives "entity_id:42".
    val field = if (inventoryType == "CAMPING") "asset_id" else "entity_id"
    var fetchedSearchResult: SearchResultItemData? = null
    val searchRequest = SearchRequestData()
    searchRequest.fq = listOf("$field:$id")
    // A failed search is only logged, so the function returns null and the event is built with
    // empty search fields.
    handleErrors(searchAPI.search(searchRequest, false)) { e, _ ->
        LogHelper.print("Search error:", e?.message ?: "Unknown Error")
    }.collect { result ->
        LogHelper.print("Search result received:", result.toString())
        result.results?.let { println(it) }
        // Each emission overwrites the value, so the first result of the last emission wins. An
        // empty or missing result list yields null.
        fetchedSearchResult = result.results?.firstOrNull()
    }
    return fetchedSearchResult
}

/**
 * Here event only labels the debug log line, and analyticsEvent is the Firebase event name. Every
 * caller in this file passes the same string for both.
 */
private suspend fun handleTypeAndLog(
    context: Context?,
    event: String,
    analyticsEvent: String,
    cartData: ShoppingCart?,
    reservations: List<ReservationBase>,
    id: String,
    inventoryType: String,
    searchResult: SearchResultItemData?
) {
    if (inventoryType == "CAMPING") {
        // The error callback still logs the event, with a null campground, so a failed campground
        // fetch does not drop the analytics event.
        handleErrors(campingAPI.getCampground(id)) { e, _ ->
            val message = e?.message ?: "Unknown error"
            LogHelper.print("Error fetching campground:", message)
            val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations, null, searchResult)
            if (context != null) {
                LogHelper.print("GAevent", "$event: $ecoomerceParameters")
                FirebaseAnalytics.getInstance(context).logEvent(analyticsEvent, ecoomerceParameters)
            }
        }.collect {
            val campground = it.campground
            val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations, campground, searchResult)
            if (context != null) {
                LogHelper.print("GAevent", "$event: $ecoomerceParameters")
                FirebaseAnalytics.getInstance(context).logEvent(analyticsEvent, ecoomerceParameters)
            }
        }
    } else {
        // Types other than camping skip the campground fetch and log at once.
        val ecoomerceParameters = buildEcommerceParameters(context, cartData, reservations, null, searchResult)
        if (context != null) {
            LogHelper.print("GAevent", "$event: $ecoomerceParameters")
            FirebaseAnalytics.getInstance(context).logEvent(analyticsEvent, ecoomerceParameters)
        }
    }
}

/**
 * No cart is passed to buildEcommerceParameters, so the purchase bundle comes only from the
 * reservations and the search result.
 */
private suspend fun handlePurchaseLog(
    context: Context?,
    reservations: List<ReservationBase>,
    paymentType: String?,
    newCardSaved: Boolean?,
    searchResult: SearchResultItemData?,
    id: String,
    inventoryType: String
) {
    if (inventoryType == "CAMPING") {
        handleErrors(campingAPI.getCampground(id)) { e, _ ->
            val message = e?.message ?: "Unknown error"
            LogHelper.print("Error fetching campground:", message)
            val ecoomerceParameters = buildEcommerceParameters(context, null, reservations, null, searchResult)
            if (context != null) {
                // payment_type and saved_card_on_purchase ("yes" or "no") are added on top of the
                // built bundle, each only when the argument is not null and a bundle came back.
                if (paymentType != null && ecoomerceParameters != null) ecoomerceParameters.putString("payment_type", paymentType)
                if (newCardSaved != null && ecoomerceParameters != null) ecoomerceParameters.putString("saved_card_on_purchase", if (newCardSaved) "yes" else "no")
                LogHelper.print("GAevent", "purchase: $ecoomerceParameters")
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, ecoomerceParameters)
            }
        }.collect {
            val campground = it.campground
            val ecoomerceParameters = buildEcommerceParameters(context, null, reservations, campground, searchResult)
            if (context != null) {
                if (paymentType != null && ecoomerceParameters != null) ecoomerceParameters.putString("payment_type", paymentType)
                if (newCardSaved != null && ecoomerceParameters != null) ecoomerceParameters.putString("saved_card_on_purchase", if (newCardSaved) "yes" else "no")
                LogHelper.print("GAevent", "purchase: $ecoomerceParameters")
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, ecoomerceParameters)
            }
        }
    } else {
        val ecoomerceParameters = buildEcommerceParameters(context, null, reservations, null, searchResult)
        if (context != null) {
            if (paymentType != null && ecoomerceParameters != null) ecoomerceParameters.putString("payment_type", paymentType)
            if (newCardSaved != null && ecoomerceParameters != null) ecoomerceParameters.putString("saved_card_on_purchase", if (newCardSaved) "yes" else "no")
            LogHelper.print("GAevent", "purchase: $ecoomerceParameters")
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, ecoomerceParameters)
        }
    }
    // The date is stored after either branch, whether or not the campground fetch failed.
    // trackScreen later reads lastMobilePurchaseDays from the same helper.
    context?.let { PreferenceHelper(it).setLastMobilePurchaseDate(Date()) }
}

/**
 * Returns null for a null or empty list, which the callers pass straight to logEvent. Each
 * reservation becomes one item bundle, and the totals are summed across all of them.
 */
fun buildEcommerceParameters(context: Context?, cartData: ShoppingCart?, reservations: List<ReservationBase>?, campground: Campground? = null, searchResult: SearchResultItemData?= null): Bundle? {
    if (reservations == null || reservations.isEmpty()) return null

    // The first reservation's number is used, then its id, then a fixed label, so the transaction
    // id is never null.
    val transactionId = reservations.get(0).reservationNumber
        ?: reservations.get(0).reservationId
        ?: "ecommerce event"
    var totalValue = 0.0
    var totalTaxes = 0.0
    var facilityId: String? = null
    val items = reservations.mapIndexed { index, reservation ->
        val itemName = reservation.orderDetails?.productName ?: reservation.orderDetails?.description ?: ""
        // This is reassigned on every pass, so facility_id ends up as the last reservation's
        // location id. A missing location id gives "", not null.
        facilityId = reservation.orderDetails?.locationId ?: ""
        // For example, location "L1", campsite "C9" and tour "T2" give item_id "L1|C9|T2". With no
        // campsite or tour it is just "L1". With no location but campsite "C9" it is "|C9".
        var itemId = reservation.orderDetails?.campsiteId?.let { "$facilityId|$it" } ?: facilityId
        reservation.orderDetails?.tourId?.let { itemId = "$itemId|$it" }
        // Discount stays a string in the item, while tax is converted to a double so it can be
        // summed.
        val discount = reservation.discount ?: "0.0"
        val tax = reservation.tax?.toDouble() ?: 0.0
        val amount = reservation.total ?: 0.0
        totalTaxes += tax
        // For example, two reservations with totals 10.0 and 5.5 give a value of 15.5. A missing
        // total counts as 0.0.
        totalValue += amount
        Bundle().apply {
            putString("item_id", itemId)
            putString("item_name", itemName)
            putString("item_category", reservation.inventoryType)
            putString("discount", discount)
            putDouble("tax", tax)
            putInt(FirebaseAnalytics.Param.QUANTITY, reservation.quantity ?: 0)
            putDouble(FirebaseAnalytics.Param.VALUE, reservation.total ?: 0.0)
            // The index counts from 0 in list order.
            putInt(FirebaseAnalytics.Param.INDEX, index)
        }
    }
    val data = Bundle().apply {
        // The items go in as a Parcelable array under Firebase's items key, each with its own tax,
        // quantity and value.
        putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.toTypedArray())
        putDouble(FirebaseAnalytics.Param.TAX, totalTaxes)
        putDouble(FirebaseAnalytics.Param.VALUE, totalValue)
        putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        // The currency is always set to USD, whatever the reservations hold.
        putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        // The list is non-empty here, so the loop has always set facilityId and this key is always
        // written, possibly as "".
        facilityId?.let { putString("facility_id", it) }
        putString("agency_name", searchResult?.orgName ?: "")
        putString("facility_name", searchResult?.name ?: "")
        // The rec area falls back from the parent to the entity itself. With no search result,
        // this and every other search field are "".
        putString("rec_area_id", searchResult?.parentId ?: searchResult?.entityId ?: "")
        putString("rec_area_name", searchResult?.parentName ?: searchResult?.name ?: "")
        putString("state_code", searchResult?.stateCode ?: "")
    }

    return data
}

/**
 * The category argument is reported as facility_id, and type is reported as the item category.
 */
fun trackEcommerceEventViewItem(context: Context?, id: String, title: String, type: String, category: String) {
    val itemId = id
    val itemName = title
    val facilityId = category
    // Any exception while building or logging is caught and only written to the debug log.
    try {
        val dataBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, type)
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            putString(("facility_id"), facilityId)
        }
        if (context != null) {
            LogHelper.print("GAevent", "view_item: $dataBundle")
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, dataBundle)
        }
    } catch (ex: Exception) {
        LogHelper.print("GAevent", ex)
    }
}

/**
 * Only the event name goes to the debug log, not the params.
 */
fun trackEvent(context: Context?, eventName: String, params: Bundle? = null) {
    if (context != null) {
        LogHelper.print("GAevent", eventName)
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }
}

/**
 * Sets the Firebase user id only when a context is present.
 */
fun setTrackUserId(context: Context?, userId: String) {
    context?.let {
        LogHelper.print("GAevent", "setUserId $userId")
        FirebaseAnalytics.getInstance(it).setUserId(userId)
    }
}

/** The camping screens' form: the campground is reported as the facility. */
fun trackScreen(context: Context?, screenName: String, screenSubName: String = "", campgroundId: String?) =
    trackScreen(context, screenName, screenSubName, facilityId = campgroundId)

/**
 * Reports a screen view to Firebase and, when a Medallia token is configured, replaces the screen
 * details held by Medallia.
 */
fun trackScreen(context: Context?, screenName: String, screenSubName: String = "", classNameOverride: String? = null, facilityId: String? = null) {
    val mainScreenName = screenName
    val subScreenName = screenSubName
    try {
        var upateScreenName = mainScreenName
        // For example, "Campsite" with sub name "Details" becomes "Campsite, Details". An empty
        // sub name leaves the main name unchanged.
        if (subScreenName.isNotEmpty()) upateScreenName += ", $subScreenName"

        var className = classNameOverride ?: ""
        // An empty override is treated like no override, and the context's simple class name is
        // used instead. With no context either, the class stays "".
        if (className.isEmpty() && context != null) className = context.javaClass.simpleName
        val dataBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, upateScreenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)

            facilityId?.let { putString("facility_id", it) }
        }
        context?.let {
            LogHelper.print("GAevent", "screen_view: $dataBundle")
            FirebaseAnalytics.getInstance(it).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, dataBundle)
        }
        //Medallia stuff
        if (configuration.MEDALLIA_TOKEN != null) {
            // The screen name is always sent. The class name and the review and purchase day
            // counts are added only when a context is present.
            val customParams = HashMap<String, Any>()
            customParams["screen_name"] = upateScreenName
            context?.let { customParams["screen_class_name"] = className }
            context?.let {
                val PreferenceHelper = PreferenceHelper(it)
                customParams["days_since_last_appstore_review"] = PreferenceHelper.lastAppstoreReviewDays
                customParams["days_since_last_mobile_purchase"] = PreferenceHelper.lastMobilePurchaseDays
            }
            MedalliaDigital.setCustomParameters(customParams)
        }
    } catch (ex: Exception) {
        // A failure in Firebase or Medallia is only logged, so screen tracking never throws to the
        // caller.
        LogHelper.print("GAevent", ex)
    }
}

/**
 * Logs a purchase made through scan-and-pay as a single item. Its totals come straight from the
 * payment and not from reservations.
 */
fun trackScanPayPurchase(context: Context?, payment: OfflinePayment?, isOffline: Boolean, paymentType: String?, newCardSaved: Boolean? ) {
    val transactionId = payment?.uuid ?: "0"
    var ecomItems = ArrayList<Bundle>()
    val item = Bundle().apply {
        // The item id falls back from campsite to facility and then to "0". The name falls back
        // from campsite name to facility name and then to "".
        putString(FirebaseAnalytics.Param.ITEM_ID, payment?.campsiteId ?: payment?.facilityId ?: "0")
        putString(FirebaseAnalytics.Param.ITEM_NAME, payment?.campsiteName ?: payment?.facilityName ?: "")
        // The codes DON, OAP and OPP map to the donation, activity pass and park pass types. Any
        // other code, including a null payment, is reported as camping.
        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, when (payment?.type) {
            "DON" -> donationReservationType
            "OAP" -> activityPassReservationType
            "OPP" -> parkPassReservationType
            else -> campingReservationType
        })
        putString("item_category2", "scan_pay")
        // item_category3 shows whether the payment was taken offline.
        putString("item_category3", if(isOffline) "offline" else "online")
        putDouble("discount", payment?.discount ?: 0.0)
        putDouble("tax", payment?.taxes ?: 0.0)
        putInt(FirebaseAnalytics.Param.QUANTITY, 1)
        putDouble(FirebaseAnalytics.Param.VALUE, payment?.total ?: 0.0)
        // This single item uses index 1, while buildEcommerceParameters numbers items from 0.
        putInt(FirebaseAnalytics.Param.INDEX, 1)
    }
    ecomItems.add(item)

    val data = Bundle().apply {
        putParcelableArray(FirebaseAnalytics.Param.ITEMS, ecomItems.toTypedArray())
        putDouble(FirebaseAnalytics.Param.TAX, payment?.taxes ?: 0.0)
        putDouble(FirebaseAnalytics.Param.VALUE, payment?.total ?: 0.0)
        putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        payment?.facilityId?.let { putString("facility_id", it) }
        if (paymentType != null) putString("payment_type", paymentType)
        // The payment extras are added only when they are given, as in handlePurchaseLog.
        if (newCardSaved != null) putString("saved_card_on_purchase", if (newCardSaved) "yes" else "no")
    }
    context?.let {
        LogHelper.print("GAevent", "purchase: $data")
        FirebaseAnalytics.getInstance(it).logEvent(FirebaseAnalytics.Event.PURCHASE, data)
    }
    // The purchase date is recorded even when payment is null, as long as a context exists.
    context?.let { PreferenceHelper(it).setLastMobilePurchaseDate(Date()) }
}

/**
 * The JVM name avoids a clash with the top-level trackScreen: the receiver becomes the first
 * parameter, so both would otherwise compile to the same signature.
 */
@JvmName("trackScreenOf")
fun Context.trackScreen(screenName: String, screenSubName: String = "", classNameOverride: String? = null, facilityId: String? = null) =
    trackScreen(this, screenName, screenSubName, classNameOverride, facilityId)

/**
 * The fragment's activity is null when the fragment is detached. Firebase is then skipped, but
 * Medallia still receives the screen name when a token is configured.
 */
fun Fragment.trackScreen(screenName: String, screenSubName: String = "", classNameOverride: String? = null, facilityId: String? = null) =
    trackScreen(activity, screenName, screenSubName, classNameOverride, facilityId)

/**
 * The JVM name is needed because a nullable Context receiver compiles to the same signature as the
 * top-level function's first parameter.
 */
@JvmName("trackEcommerceEventViewItemOf")
fun Context?.trackEcommerceEventViewItem(id: String, title: String, type: String, category: String) =
    trackEcommerceEventViewItem(this, id, title, type, category)
