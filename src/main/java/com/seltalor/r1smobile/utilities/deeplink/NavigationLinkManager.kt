/*
 * Turns an incoming push payload or link Uri into an Intent for one of the app's screens and
 * starts it. NavigationLinkManager holds the activity through a WeakReference.
 * handlingNavigationFromIntent first tries the push extras through Bundle.getIntentFromPushUrl,
 * then falls back to the intent's data Uri. handlingDeeplink either resolves a site pass facility
 * over the network inside the activity's lifecycleScope or maps the path synchronously with
 * Uri.getIntentFromUri. The callback tells the caller whether a screen was started (true) so it
 * can skip its own default screen. Several routes write dates or a whole request into searchAPI
 * before the Intent is returned.
 */
package com.seltalor.r1smobile.utilities.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword.MyAccountPasswordResetComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity
import com.seltalor.r1smobile.activities.tour.list.TourListActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.parkPassAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.toType
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.dateFormatter
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.formatMonthLarge
import com.seltalor.r1smobile.utilities.dates.formatMonthNumber
import com.seltalor.r1smobile.utilities.dates.formatYear
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.parseFlexibleDate
import com.seltalor.r1smobile.utilities.passLandingIntent
import com.seltalor.r1smobile.utilities.startActivityAnimated
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import tabs.PassTab

/**
 * Routes links for one activity; each public entry point eventually invokes its callback exactly
 * once, except in the /sitepass/ branch when the activity is already gone.
 */
class NavigationLinkManager(activity: ComponentActivity) {
    /**
     * Every use calls get() again, so the activity can be collected meanwhile; then get() gives
     * null, no screen is started, and the synchronous paths report false.
     */
    private var weakReference = WeakReference(activity)

    companion object {
        // Error sink for the pass facility lookup in getPassFacility; it only logs under a fixed
        // tag.
        fun logFacilityError(e: ApiError?, throwable: Throwable?) {
            LogHelper.print("HomeScreenActivity", "error search: $e throwable: $throwable")
        }

        private fun invokeCallback(callback: (overrideDefaultNavigation: Boolean) -> Unit, value: Boolean) {
            callback(value)
        }

        /** After the push step: an unhandled push tries the intent's link; a handled one answers true (its screen is open). */
        fun handleIntentOrCallback(manager: NavigationLinkManager, intent: Intent?, callback: (overrideDefaultNavigation: Boolean) -> Unit, value: Boolean?) {
            // A null value counts as unhandled. A null intent reaches handlingDeeplink with a null
            // Uri, which answers false.
            if (value != true) manager.handlingDeeplink(intent?.data, callback) else invokeCallback(callback, true)
        }
    }


    /**
     * Answers false for a null id without any network call. Otherwise it collects the facility
     * flow, and each response that arrives starts RecareaDetailsComposeActivity with the
     * facility's assetId as text. It returns true only if at least one response reached collect;
     * errors go to logFacilityError.
     */
    private suspend fun getPassFacility(sitePassId: String?): Boolean {
        val original: Boolean = false
        if (sitePassId == null)
            return original

        // Set inside collect, so it can only be read as true after the flow has emitted.
        var transformed: Boolean = false
        parkPassAPI.getPassFacility(sitePassId)
            .handleErrors { e: ApiError?, throwable: Throwable? -> logFacilityError(e, throwable) }
            .collect { response ->
                val stringId = response.facility?.assetId.toString()
                val intent = Intent(weakReference.get(), RecareaDetailsComposeActivity::class.java)
                intent.putExtra("facilityId", stringId)
                intent.putExtra("openHomeOnBack", true)
                weakReference.get()?.startActivityAnimated(intent)
                transformed = true
            }
        return transformed
    }

    /**
     * Builds a screen Intent from the "url" extra of the incoming intent and starts it. The
     * callback gets true only when such an Intent was built, so a missing bundle, a missing url or
     * an unrecognised url all report false.
     */
    private fun handlingNavigationFromPush(
        intent: Intent?,
        callback: (overrideDefaultNavigation: Boolean) -> Unit,
    ) {
        val data = intent?.extras
        // Needs both the extras and a live activity; getIntentFromPushUrl requires a
        // ComponentActivity to build its Intents.
        val intent2 = if (data == null || intent == null) null else
            weakReference.get()?.let { data.getIntentFromPushUrl(it) }
        intent2?.let { weakReference.get()?.startActivityAnimated(intent2) }
        callback(intent2 != null)
    }

    /**
     * Public Uri entry point; a null Uri is reported as unhandled straight away.
     */
    fun handlingDeeplink(uriFrom: Uri?, callback: (overrideDefaultNavigation: Boolean) -> Unit) {
        if (uriFrom == null) {
            callback(false)
            return
        }
        // Case-insensitive prefix check. The pass id is the second path segment, so
        // "/sitepass/123" gives pathSegments ["sitepass","123"] and the id "123".
        if (uriFrom.path?.startsWith("/sitepass/", true) == true) {
           // Runs in the activity's lifecycleScope, so the callback fires only after the network
           // lookup finishes. It is never called if the activity is already gone, because the
           // launch is skipped.
           weakReference.get()?.lifecycleScope?.launch {
                invokeCallback(
                    callback=callback,
                    value = getPassFacility(uriFrom.pathSegments?.getOrNull(1))
                )
            }
        } else {
            // Synchronous path: the callback runs before this method returns, with true only if a
            // screen was started.
            val intent2 = uriFrom.getIntentFromUri(weakReference.get())
            if (intent2 != null) {
                weakReference.get()?.startActivityAnimated(intent2)
                invokeCallback(callback=callback, value=true)
            } else {
                invokeCallback(callback=callback, value=false)
            }
        }
    }


    /**
     * Main entry for an arriving Intent. Push handling must run first; the link in intent.data is
     * tried only when the push yielded no screen.
     */
    fun handlingNavigationFromIntent(
        intent: Intent?,
        callback: (overrideDefaultNavigation: Boolean) -> Unit,
    ) {
        handlingNavigationFromPush(intent) { value ->
            if (!value) {
                handlingDeeplink(intent, callback)
            } else {
                // A handled push opened its own screen, which replaces the default one.
                invokeCallback(callback, true)
            }
        }
    }

    /**
     * Unwraps intent.data so the Intent-based flow can reuse the Uri-based handler.
     */
    private fun handlingDeeplink(
        intent: Intent?,
        callback: (overrideDefaultNavigation: Boolean) -> Unit,
    ) {
        handlingDeeplink(intent?.data, callback)
    }

}

/**
 * Builds a search request from the query string. With no query parameters it returns a default
 * SearchRequestData and never touches searchAPI's saved filters. Otherwise each known parameter
 * overwrites one field, and the inventory filters are saved globally as a side effect.
 */
private fun Uri.createRequest(): SearchRequestData {
    val data = SearchRequestData()

    if (queryParameterNames.isNotEmpty()) {
        // The pattern holds literal text after the date, so formatting always yields midnight with
        // a Z suffix. Parsing with it requires that same literal suffix in the input.
        val dateFormat = dateFormatter("yyyy-MM-dd'T00:00:00Z'")

        getQueryParameter("q")?.let { data.q = it }

        getQueryParameter("checkin")?.let {
            // An unparseable checkin becomes the current date through orNow, not an omitted field.
            // checkout on the next step behaves the same way.
            data.startDate = dateFormat.format(it.parseFlexibleDate().orNow())
        }

        getQueryParameter("checkout")?.let {
            data.endDate = dateFormat.format(it.parseFlexibleDate().orNow())
        }

        getQueryParameter("sort")?.let { data.sort = it }

        // Non-numeric values are ignored, so "3" sets 3 nights and "abc" leaves the default.
        getQueryParameter("avail_nights")?.let { stringValue ->
            stringValue.toIntOrNull()?.let { data.availNights = it }
        }

        getQueryParameters("avail_months").let { valuesList ->
            if (valuesList.isNotEmpty()) {
                val availMonthsList = arrayListOf<String>()
                // Each value must match the full pattern, including the time suffix. Values that
                // fail to parse are dropped silently by runCatching. Each kept value is rewritten
                // to the first day of its month.
                valuesList.forEach { availMonth ->
                    runCatching { dateFormat.parse(availMonth) }.getOrNull()?.let { it ->
                        val item = AvailableMonthItemData(it.formatMonthLarge(), it.formatMonthNumber(), it.formatYear().toInt())
                        availMonthsList.add("${item.year}-${item.monthNumber}-01T00:00:00Z")
                    }
                }

                // When no month parsed, availMonths keeps its default rather than becoming empty.
                if (availMonthsList.isNotEmpty())
                    data.availMonths = availMonthsList
            }
        }

        getQueryParameter("lat")?.let {
            data.lat = it
        }

        getQueryParameter("lng")?.let {
            data.lng = it
        }

        getQueryParameter("lat_sw")?.let {
            data.latSw = it
        }

        getQueryParameter("lng_sw")?.let {
            data.lngSw = it
        }

        getQueryParameter("lat_ne")?.let {
            data.latNe = it
        }

        getQueryParameter("lng_ne")?.let {
            data.lngNe = it
        }

        // filters
        val filtersList = arrayListOf<SearchFilter>()
        // Values must match these exact lowercase labels, spaces and "&" included. Unknown values
        // add nothing, and repeated values add the same filter twice.
        getQueryParameters("inventory_type").let { inventoryTypes ->
            if (inventoryTypes.isNotEmpty()) {
                inventoryTypes.forEach {
                    when (it) {
                        "rec areas" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_REC_AREA)
                        "activity pass" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_ACTIVITY_PASSES)
                        "venues" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_VENUE)
                        "permits" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_PERMITS)
                        "tickets & tours" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_TOURS)
                        "camping" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_CAMPING)
                        "day use" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_DAYUSE)
                        "tree permits" -> filtersList.add(FiltersConstants.FILTER_BOOKING_TYPE_TREE_PERMITS)
                    }
                }
            }
        }
        // Save the filters
        searchAPI.saveSearchFilters(filtersList)
        // fq is read from searchAPI after the save above, and it is set even when no
        // inventory_type was given.
        data.fq = searchAPI.baseSearchFilters

        //Append the user made filters
        if (filtersList.isNotEmpty()) return searchAPI.appendSearchFilters(data, filtersList)
    }

    // Only reached when there were no query parameters or no filters were parsed; otherwise
    // appendSearchFilters supplies the result.
    return data
}

/**
 * Only a "url" extra containing "availalert" and a "?" (both case-sensitive) produces an Intent.
 * The query is split by hand on "&" and "=", so values are taken as raw text. The chosen dates are
 * saved into the shared search request before the Intent is built.
 */
fun Bundle.getIntentFromPushUrl(context: ComponentActivity): Intent? {
    val url = getString("url")
        ?: return null
    LogHelper.print("r1s", "init extras url $url")
    var intent: Intent? = null
    if (url.contains("availalert", false) && url.contains("?", false)) {
        val urlStrings = url.split("?")
        // A second "?" in the url gives three parts, and then no Intent is built at all.
        if (urlStrings.count() == 2) {
            var lookingFacilityId: String? = null
            var lookingCampsiteId: String? = null
            var startDate: String? = null
            var endDate: String? = null
            for (str in urlStrings[1].split("&")) {
                if (str.contains("facility_id=", false)) {
                    // Keeps the text between the first and second "=", so "facility_id=42" gives
                    // "42". A key with no "=" after it would make index 1 fail. Because keys are
                    // matched by substring, facility_id is tested first in each pair.
                    lookingFacilityId = str.split("=")[1]
                } else if (str.contains("campsite_id=", false)) {
                    lookingCampsiteId = str.split("=")[1]
                } else if (str.contains("start_date=", false)) {
                    startDate = str.split("=")[1]
                } else if (str.contains("end_date=", false)) {
                    endDate = str.split("=")[1]
                }
            }

            val currentRequest = searchAPI.latestSearchRequest
            val startDat = startDate?.parseDateStringUTC(true)
            if (startDat != null) {
                currentRequest.startDate = formatAvailAPIDateStrUTC(startDat)
                val endDat = endDate?.parseDateStringUTC(true)
                // The end date is kept only when strictly after the start; an equal, earlier or
                // missing end becomes start plus one day.
                if (endDat != null && endDat > startDat) {
                    currentRequest.endDate = formatAvailAPIDateStrUTC(endDat)
                } else {
                    val cal = Calendar.getInstance()
                    cal.time = startDat
                    cal.add(Calendar.DATE, 1)
                    val nextDay = cal.time
                    currentRequest.endDate = formatAvailAPIDateStrUTC(nextDay)
                }
            } else {
                // Without a usable start_date, any end_date is ignored and the stay becomes today
                // to tomorrow.
                currentRequest.startDate = formatAvailAPIDateStrUTC(Date())
                val cal = Calendar.getInstance()
                cal.time = Date()
                cal.add(Calendar.DATE, 1)
                val nextDay = cal.time
                currentRequest.endDate = formatAvailAPIDateStrUTC(nextDay)
            }
            // Saved even when neither id is present and no Intent results.
            searchAPI.saveSearchRequest(currentRequest)

            // A campsite id takes precedence over a facility id when both are present; empty
            // strings count as absent.
            if (lookingCampsiteId != null && lookingCampsiteId.isNotEmpty()) {
                intent = Intent(context, CampsiteActivity::class.java)
                intent.putExtra("campsiteId", lookingCampsiteId)
                intent.putExtra("openCampgroundOnBack", true)
            } else if (lookingFacilityId != null && lookingFacilityId.isNotEmpty()) {
                intent = Intent(context, CampgroundMainActivity::class.java)
                intent.putExtra("campgroundId", lookingFacilityId)
                intent.putExtra("campgroundAvailability", "")
                intent.putExtra("openHomeOnBack", true)
            }
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so the
            // opened screen starts a fresh task.
            intent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
    return intent
}

/**
 * Maps a link path to a screen Intent by testing branches in order; the first match wins. Most
 * tests are case-insensitive substring checks, so more specific paths must come before general
 * ones. Account routes require a non-blank account token. A logged-out /account/profile skips
 * those branches and, matching nothing later, ends as a plain ACTION_VIEW of the same Uri.
 */
fun Uri.getIntentFromUri(context: ComponentActivity?): Intent? {
    if (context == null) {
        return null
    }

    var intent: Intent? = null
    val loggedOut = accountAPI.getAccountToken().isBlank()
    if (path?.contains("/belbenor-pass/types/", true) == true) {
        // The last piece after "/" is handed to toType, so "/belbenor-pass/types/x" passes "x".
        intent = context.passLandingIntent(path?.split("/")?.lastOrNull()?.toType())
    } else if (path?.contains("/camping/campgrounds/", true) == true) {
        intent = Intent(context, CampgroundMainActivity::class.java)
        // pathSegments omits empty pieces, so "/camping/campgrounds/123" gives
        // ["camping","campgrounds","123"] and index 2 is "123".
        intent.putExtra("campgroundId", (pathSegments?.getOrNull(2)))
        intent.putExtra("campgroundAvailability", "")
        intent.putExtra("openHomeOnBack", true)
    } else if (path?.contains("/camping/cyravia/", true) == true) {
        val startDateStr = getQueryParameter("startDate")
        val endDateStr = getQueryParameter("endDate")
        val bookNow = getQueryParameter("book_now") == "true"

        // The shared search request changes only when startDate parses. The campsite Intent below
        // is built whether or not any date was given.
        if (startDateStr != null) {
            val currentRequest = searchAPI.latestSearchRequest
            startDateStr.parseFlexibleDate()?.let { date ->
                currentRequest.startDate = formatAvailAPIDateStrUTC(date)
                endDateStr?.parseFlexibleDate().let { endDate ->
                    if (endDate != null && endDate > date) {
                        currentRequest.endDate = formatAvailAPIDateStrUTC(endDate)
                    } else {
                        val cal = Calendar.getInstance()
                        cal.time = date
                        cal.add(Calendar.DATE, 1)
                        val nextDay = cal.time
                        currentRequest.endDate = formatAvailAPIDateStrUTC(nextDay)
                    }
                    // Clears sort, month and night settings so that only the linked dates remain
                    // in the saved request.
                    currentRequest.sort = ""

                    currentRequest.availMonths = emptyList()
                    currentRequest.availNights = 0
                    searchAPI.saveSearchRequest(currentRequest)
                }
            }
        }

        intent = Intent(context, CampsiteActivity::class.java)
        intent.putExtra("campsiteId", (pathSegments?.getOrNull(2)))
        intent.putExtra("openCampgroundOnBack", true)
        // Only the exact lowercase value "true" sets bookNow.
        if (bookNow) {
            intent.putExtra("bookNow", true)
        }
    } else if (!loggedOut && path?.contains("/account/profile", true) == true) {
        intent = Intent(context, MyAccountComposeActivity::class.java)
    } else if (!loggedOut && path?.contains("/account/favorites", true) == true) {
        intent = Intent(context, MyFavoriteComposeActivity::class.java)
    } else if (!loggedOut && path?.contains("/account/alerts", true) == true) {
        intent = Intent(context, AvailNotificationsAlertsComposeActivity::class.java)
    } else if (!loggedOut && path?.contains("/account/reservations/past", true) == true) {
        intent = Intent(context, MyReservationsTabActivity::class.java)
        intent.putExtra("tab", PassTab.Past)
    } else if (!loggedOut && path?.contains("/account/reservations/cancelled", true) == true) {
        intent = Intent(context, MyReservationsTabActivity::class.java)
        intent.putExtra("tab", PassTab.Cancelled)
    } else if (!loggedOut && path?.contains("/account/reservations", true) == true) {
        intent = Intent(context, MyReservationsTabActivity::class.java)
    } else if (!loggedOut && path?.let { Pattern.compile("account/orders/[\\d]+/reservations/[\\d]+").matcher(it).find() } == true) {
        intent = Intent(context, MyReservationsTabActivity::class.java)
        intent.putExtra("orderId", pathSegments?.getOrNull(2))
        intent.putExtra("reservationId", pathSegments?.getOrNull(4))
    } else if (!loggedOut && path?.contains("/account/lotteries", true) == true) {
        intent = Intent(context, MyReservationsTabActivity::class.java)
        intent.putExtra("tab", PassTab.Lotteries)
    } else if (!loggedOut && (path?.contains("/account/passes", true) == true || path?.contains("/account/activity-passes", true) == true || path?.contains("/account/belbenor-passes", true) == true)) {
        intent = Intent(context, MyReservationsTabActivity::class.java)
        intent.putExtra("tab", PassTab.Active)
    } else if (path?.contains("/lottery/available", true) == true) {
        intent = Intent(context, LotteryListComposeActivity::class.java)
    } else if (path?.let { Pattern.compile("ticket/[\\d]+/ticket/[\\d]+").matcher(it).find() } == true) {
        intent = TourDetailActivity.processIntent(context, pathSegments?.getOrNull(3), pathSegments?.getOrNull(1))
        intent.putExtra("openFacilityDetailOnBack", true)
    } else if (path?.contains("/ticket/facility/", true) == true) {
        intent = Intent(context, TourListActivity::class.java)
        intent.putExtra("facilityId", (pathSegments?.getOrNull(2)))
        intent.putExtra("openHomeOnBack", true)
    } else if (path?.let { Pattern.compile("timed-entry/[\\d]+/ticket/[\\d]+").matcher(it).find() } == true) {
        intent = Intent(context, ElmeNoActivity::class.java)
        intent.putExtra("facilityId", (pathSegments?.getOrNull(1)))
        intent.putExtra("tourId", (pathSegments?.getOrNull(3)))
        intent.putExtra("openTorsaTiaOnBack", true)
    } else if (path?.contains("/timed-entry/", true) == true) {
        intent = Intent(context, TorsaTiaListActivity::class.java)
        intent.putExtra("facilityId", (pathSegments?.getOrNull(1)))
        intent.putExtra("openHomeOnBack", true)
    } else if (path?.equals("/pass", true) == true || path?.equals("/pass/", true) == true) {
        intent = context.passLandingIntent()
    } else if (path?.contains("/gateways/", true) == true || path?.contains("/camping/gateways", true) == true) {
        intent = Intent(context, RecareaDetailsComposeActivity::class.java)
        intent.putExtra("facilityId", (pathSegments?.getOrNull(2)))
        intent.putExtra("openHomeOnBack", true)
    } else if (path?.contains("/permits/", true) == true) {
        intent = Intent(context, PermitDetailsComposeActivity::class.java)
        intent.putExtra("permitId", (pathSegments?.getOrNull(1)))
    } else if (path?.contains("/tree-permits/", true) == true) {
        intent = Intent(context, LorroVioDetailsComposeActivity::class.java)
        intent.putExtra("permitId", (pathSegments?.getOrNull(1)))
    } else if (path?.contains("/account/confirmation/", true) == true) {
        intent = Intent(context, LoginSignupSetPasswordActivity::class.java)
        intent.putExtra("confirmation_code", (pathSegments?.getOrNull(2)))
    } else if (path?.contains("/activitypass/", true) == true) {
        intent = Intent(context, ActivityPassActivity::class.java)
        intent.putExtra("facilityId", (pathSegments?.getOrNull(1)))
        intent.putExtra("openHomeOnBack", true)
    } else if (path?.contains("/account/reset/", true) == true) {
        intent = Intent(context, MyAccountPasswordResetComposeActivity::class.java)
        intent.putExtra("confirmation_code", (pathSegments?.getOrNull(2)))
    } else if (path?.contains("/mobile-app", true) == true) {
        // Checks the whole Uri text, fragment included, for a "#" plus a pipe (raw or encoded as
        // %7C). A /mobile-app link without these yields no Intent and does not fall through to
        // ACTION_VIEW.
        if (toString().contains("#", true) && (toString().contains("%7C", true) || toString().contains("|", true))) {
            intent = Intent(context, OfflinePaymentIntroActivity::class.java).putExtra("qrCodeUrl", toString())
        }
    } else if (path?.startsWith("/search", ignoreCase = false) == true) {
        searchAPI.saveSearchRequest(createRequest())
        intent = Intent(context, SearchResultsListComposeActivity::class.java)
    } else if (path?.contains("/log-in", true) == true) {
        // For a signed-in user this branch matches but yields null, so the caller gets false.
        if (loggedOut) {
            intent = Intent(context, LoginSignupComposeActivity::class.java)
            intent.putExtra("goToHome", true)
        }
    } else if (path?.contains("/vehiclepermits/", true) == true) {
        intent = Intent(context, PermitDetailsComposeActivity::class.java)
        intent.putExtra("permitId", (pathSegments?.getOrNull(1)))
    } else if (path != "/") {
        intent = Intent(Intent.ACTION_VIEW, this)
    }
    // Applied to every Intent built here, the generic view Intent included.
    intent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    return intent
}
