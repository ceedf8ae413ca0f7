/*
 * Saves offline reservations of several kinds on the server and then pays for them through the
 * cart API, reporting the outcome through success and error callbacks. processPayment first makes
 * sure a session exists, logging in as a guest if needed. _processPayment then picks a save
 * endpoint from the payment's type code and stores the returned checkout data on the
 * OfflinePayment. Next, processPaymentRes chooses a checkout route: a Google Pay token, a stored
 * wallet card, or card details. The same OfflinePayment object is changed in place throughout
 * (status, response and reservation details) before it is handed to a callback. A private
 * extension adds a request flow that can read from the cache and is limited by a semaphore shared
 * through BaseAPI.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.OfflinePaymentResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.OfflineReservationEndpoint
import com.seltalor.r1smobile.model.OfflineDonationReservationRequest
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OfflinePaymentActivityPassReservationRequest
import com.seltalor.r1smobile.model.OfflinePaymentReservationRequest
import com.seltalor.r1smobile.model.OfflineSitePassReservationRequest
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import com.seltalor.r1smobile.model.PRSGooglePayMobileData
import com.seltalor.r1smobile.model.PRSPaymentData
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.model.PRSWalletData
import com.seltalor.r1smobile.model.PaymentRequest
import com.seltalor.r1smobile.model.Servertime

/**
 * Builds a flow that may first emit a decoded cached response and then still performs the network
 * request. When the cache hit was emitted, the network result is not emitted, but it can still
 * refresh the cache, and its errors are still thrown to the collector after the cached value.
 */
private fun BaseAPI.requestOfflinePassReservation(
    endpoint: Endpoint,
    endpointParameters: List<Any?>,
    hasCacheSupport: Boolean,
    cacheType: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    reqID: String,
    postBody: String?,
    dataPart: DataPart?,
    method: Method,
    enableAuth: Boolean,
    connectionTimeout: Int,
    socketTimeoutMs: Int
) = flow<OfflinePaymentResponse?> {
    // The cache lookup key is the URL joined to cacheType with an underscore; a missing cacheType
    // or hasCacheSupport set to false skips the lookup entirely.
    val endPointUrl = endpoint.buildUrl(endpointParameters)
    var foundOnCache = false
    if (hasCacheSupport && cacheType != null) {
        cache?.let { cache ->
            cache.getFromCache(endPointUrl + "_" + cacheType)?.let {
                // A cached entry that fails to decode is logged and treated as a miss, so
                // foundOnCache stays false and the network value is emitted instead.
                val obj = try {
                    defaultSerializer.decodeFromString(serializer<OfflinePaymentResponse?>(), it)
                } catch (ex: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $ex")
                    null
                }
                obj?.let { objFromCache ->
                    foundOnCache = true
                    LogHelper.print(tag, "$reqID get response from cache with type: $endPointUrl id: $cacheType", null)
                    emit(objFromCache)
                }
            }
        }
    }
    // toMutableMap makes a new map, so adding the loader header never changes the caller's
    // customHeaders; with no custom headers and the flag off, headers stays null.
    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (headers == null || headers.isEmpty()) {
            headers = mutableMapOf()
        }
        headers["LOADING_DATA_HANDLER"] = "1"
    }
    // Every request made through BaseAPI shares this semaphore, so it limits how many run at once;
    // the finally block returns the permit even when a cookie, HTTP or decode failure throws
    // below.
    BaseAPI.requestSemaphore.acquire()
    // The permit is released before the result is emitted downstream
    val response = try {
        // Cookies must be configured before the request; a false result aborts with
        // ApiError.cookiesFailure and sends no request.
        val result = CookieManager.shared().configureCookiesIfNeeded()
        if (result) {
            val res = request(
                endpoint, postBody, dataPart, endpointParameters, headers, method,
                tag, reqID, enableAuth, connectionTimeout, socketTimeoutMs
            )
            // Any status from 200 to 399 counts as success, so a 3xx body is decoded the same way
            // as a 200 body.
            when (res.statusCode) {
                in 200..399 -> {
                    try {
                        val objFromCache = defaultSerializer.decodeFromString(serializer<OfflinePaymentResponse?>(), res.bodyString)
                        // Only GET responses that have a cacheType are stored, so POST results are
                        // never written to the cache.
                        if (cacheType != null && method == Method.Get) {
                            LogHelper.print(tag, "$reqID save on cache response with type: $endPointUrl id: $cacheType", null)
                            cache?.storeInCache(res.bodyString, endPointUrl, cacheType)
                        }
                        objFromCache
                    } catch (ex: Throwable) {
                        // Any decode or cache-store failure becomes an ApiError with code 1001,
                        // whatever the HTTP status was.
                        throw ApiError(ex.toString(), 1001)
                    }
                }
                else -> {
                    // For example, a 404 with no error text becomes ApiError("unKnownError", 404).
                    logError(tag, reqID, res)
                    throw ApiError(
                        res.error ?: "unKnownError",
                        res.statusCode
                    )
                }
            }
        } else {
            throw ApiError.cookiesFailure
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // The serializer is nullable, so a body that decodes to null is emitted as null.
    if (!foundOnCache) emit(response)
}

/**
 * Offline reservation and payment API built on BaseAPI, using the cache named by CACHE_NAME unless
 * another Cache is passed in.
 */
class OfflineReservationAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

    /**
     * The result is inserted into the camping, site pass and activity pass endpoints: an empty
     * prefix for logged-in users, "guest/" otherwise.
     */
    private fun getUserType(): String {
        return if (accountAPI.isLogged()) "" else "guest/"
    }

    private suspend fun _processPayment(
        offlinePayment: OfflinePayment,
        googlePayToken: String? = null,
        onSuccess: (OfflinePayment) -> Unit,
        onError: (OfflinePayment, String?) -> Unit,
    ) {
        // "OAP", "OPP" and "DON" select their own request types; any other code, including an
        // unknown one, is sent as a camping reservation.
        val flow = when (offlinePayment.type) {
            "OAP" -> saveActivityPassReservation(OfflinePaymentActivityPassReservationRequest.fromOfflinePayment(offlinePayment))
            "OPP" -> saveSitePassReservation(OfflineSitePassReservationRequest.fromOfflinePayment(offlinePayment))
            "DON" -> saveDonationReservation(OfflineDonationReservationRequest.fromOfflinePayment(offlinePayment))
            else -> saveCampingReservation(OfflinePaymentReservationRequest.fromOfflinePayment(offlinePayment))
        }
        // A failed save resets the status to "pending" and passes the error message, which may be
        // null, to onError.
        flow.handleErrors { e, t ->
            offlinePayment.status = "pending"
            onError(offlinePayment, e?.message)
        }.collect(object : FlowCollector<OfflinePaymentResponse> {
            // The response is stored before checkout because every checkout route reads checkoutId
            // or checkoutToken from offlinePaymentResponse.
            override suspend fun emit(value: OfflinePaymentResponse) {
                offlinePayment.offlinePaymentResponse = value
                processPaymentRes(offlinePayment, googlePayToken, onSuccess, onError)
            }
        })
    }

    private suspend fun processPaymentRes(
        offlinePayment: OfflinePayment,
        googlePayToken: String? = null,
        onSuccess: (OfflinePayment) -> Unit,
        onError: (OfflinePayment, String?) -> Unit,
    ) {
        // Routes are tried in order: Google Pay token, then wallet card, then card info. A payment
        // with none of these calls neither callback.
        if (googlePayToken != null) {
            cartAPI.prsPaymentCheckout(
                PRSCheckoutRequest(
                    offlinePayment.offlinePaymentResponse?.checkoutId,
                    offlinePayment.offlinePaymentResponse?.checkoutToken ?: "",
                    PRSPaymentData("MOBILE", mobileData = PRSGooglePayMobileData(
                        "google",
                        googlePayToken
                    )
                    ))
            ).handleErrors { e, t ->
                offlinePayment.status = "pending"
                onError(offlinePayment, e?.message)
            }.collect {
                // Only a "complete" status copies the reservation details and calls onSuccess; any
                // other status calls neither callback and leaves the status as it was.
                if (it.status == Status.complete.name) {
                    offlinePayment.status = "completed"
                    offlinePayment.blackoutDates = it.blackoutDates
                    offlinePayment.startDate = it.startDate
                    offlinePayment.endDate = it.endDate
                    offlinePayment.nights = it.nights
                    offlinePayment.reservationNumber = it.reservationNumber
                    offlinePayment.eReceipt = it.eReceipt
                    offlinePayment.isGiftPurchase = it.isGiftPurchase
                    offlinePayment.giftPurchasePin = it.giftPurchasePin

                    onSuccess(offlinePayment)
                }
            }
        } else if (offlinePayment.walletCardInfo != null) {
            // Errors from getWalletCards are only logged; walletCards then stays null and checkout
            // goes ahead with the token already on walletCardInfo.
            var walletCards: List<PRSWalletCard>? = null

            cartAPI.getWalletCards().handleErrors { e, t ->
                LogHelper.print(TAG, "Error getWalletCards --> $e, $t")
            }.collect {
                LogHelper.print(TAG, "getWalletCards size: ${it.size}")
                walletCards = it
            }

            // Copy the token of the matching stored card onto the selected wallet card
            walletCards?.firstOrNull {
                // The elvis operator binds tighter than ==, so a null selected entryId is compared
                // as "", matching a stored card whose entryId is "".
                it.entryId == offlinePayment.walletCardInfo?.entryId ?: ""
            }?.let {
                offlinePayment.walletCardInfo?.token = it.token
            }

            // walletCardInfo was checked against null in this branch's condition, so the assertion
            // relies on nothing clearing it during the wallet fetch.
            prsWalletPaymentCheckout(wallet = offlinePayment.walletCardInfo!!,
                offlinePayment = offlinePayment, onSuccess = onSuccess, onError = onError)
        } else if (offlinePayment.cardInfo != null) {
            // Card details go through the mobile checkout, which builds its PaymentRequest from
            // the OfflinePayment itself.
            prsMobilePaymentCheckout(offlinePayment, onSuccess, onError)
            return
        }
    }

    /**
     * GET request for the server time; failure handling comes from requestWithFlow and fetch.
     */
    fun getServerTime(): Flow<Servertime> = requestWithFlow(
        OfflineReservationEndpoint.GetServerTime, "getServerTime").fetch()

    /**
     * A null request gives a null body, so the POST is sent without a body.
     */
    private fun saveActivityPassReservation(reservationRequest: OfflinePaymentActivityPassReservationRequest?): Flow<OfflinePaymentResponse> {
        val endpoint = OfflineReservationEndpoint.SaveActivityPassReservation(getUserType())
        return requestWithFlow(endpoint, "saveActivityPassReservation",
            body = reservationRequest?.let {
                getDefaultSerializer().encodeToString(OfflinePaymentActivityPassReservationRequest.serializer(),
                    reservationRequest)
            }, method = Method.Post).fetch()
    }

    private fun saveCampingReservation(reservationRequest: OfflinePaymentReservationRequest?): Flow<OfflinePaymentResponse> {
        val endpoint = OfflineReservationEndpoint.SaveCampingReservation(getUserType())
        return requestWithFlow(endpoint, "saveCampingReservation",
            body = reservationRequest?.let {
                getDefaultSerializer().encodeToString(OfflinePaymentReservationRequest.serializer(),
                    reservationRequest)
            }, method = Method.Post).fetch()
    }

    private fun saveSitePassReservation(reservationRequest: OfflineSitePassReservationRequest?): Flow<OfflinePaymentResponse> {
        val endpoint = OfflineReservationEndpoint.SaveSitePassReservation(getUserType())
        return requestWithFlow(endpoint, "saveSitePassReservation",
            body = reservationRequest?.let {
                getDefaultSerializer().encodeToString(OfflineSitePassReservationRequest.serializer(),
                    reservationRequest)
            }, method = Method.Post).fetch()
    }

    private fun saveDonationReservation(donationRequest: OfflineDonationReservationRequest?): Flow<OfflinePaymentResponse> {
        // Unlike the other save calls, the donation endpoint takes no user-type prefix, so guests
        // and logged-in users post to the same path.
        val endpoint = OfflineReservationEndpoint.SaveDonationReservation
        return requestWithFlow(endpoint, "saveDonationReservation",
            body = donationRequest?.let {
                getDefaultSerializer().encodeToString(OfflineDonationReservationRequest.serializer(),
                    donationRequest)
            }, method = Method.Post).fetch()
    }
    /**
     * Public entry point. A guest login failure calls onError without changing the status, and
     * each value the guest login emits starts a full save and checkout.
     */
    suspend fun processPayment(
        offlinePayment: OfflinePayment,
        googlePayToken: String? = null,
        onSuccess: (OfflinePayment) -> Unit,
        onError: (OfflinePayment, String?) -> Unit,
    ) {
        if (accountAPI.isLogged()) {
            _processPayment(offlinePayment, googlePayToken, onSuccess, onError)
        } else {
            accountAPI.guestLogin().handleErrors { e, t ->
                onError(offlinePayment, e?.message)
            }.collect {
                _processPayment(offlinePayment, googlePayToken, onSuccess, onError)
            }
        }
    }

    private suspend fun prsMobilePaymentCheckout(
        offlinePayment: OfflinePayment,
        onSuccess: (OfflinePayment) -> Unit,
        onError: (OfflinePayment, String?) -> Unit,
    ) {
        // A missing checkout token is sent as an empty string.
        val flow = cartAPI.prsMobilePaymentCheckout(
            payRequest = PaymentRequest.fromOfflinePayment(offlinePayment),
            token = offlinePayment.offlinePaymentResponse?.checkoutToken ?: ""
        )
        flow.handleErrors { e, t ->
            offlinePayment.status = "pending"
            onError(offlinePayment, e?.message)
        }.collect {
            LogHelper.print(TAG, "prsMobilePaymentCheckout.status -> ${it.status}")
            // Matched against the literal "complete", while the other checkout paths compare with
            // Status.complete.name.
            if (it.status == "complete") {
                offlinePayment.status = "completed"
                offlinePayment.blackoutDates = it.blackoutDates
                offlinePayment.startDate = it.startDate
                offlinePayment.endDate = it.endDate
                offlinePayment.nights = it.nights
                offlinePayment.reservationNumber = it.reservationNumber
                offlinePayment.eReceipt = it.eReceipt
                offlinePayment.isGiftPurchase = it.isGiftPurchase
                offlinePayment.giftPurchasePin = it.giftPurchasePin
                onSuccess(offlinePayment)
            }
        }

    }

    private suspend fun prsWalletPaymentCheckout(
        wallet: PRSWalletCard,
        offlinePayment: OfflinePayment,
        onSuccess: (OfflinePayment) -> Unit,
        onError: (OfflinePayment, String?) -> Unit,
    ) {

        // Here the checkout token is passed as it is, possibly null, while the Google Pay path
        // sends "" in its place; a missing wallet token becomes "".
        val flow = cartAPI.prsPaymentCheckout(PRSCheckoutRequest(
            offlinePayment.offlinePaymentResponse?.checkoutId,
            offlinePayment.offlinePaymentResponse?.checkoutToken,
            PRSPaymentData("PRS_WALLET", PRSWalletData(
                token = wallet.token ?: ""
            ))
        ))

        flow.handleErrors { e, t ->
            offlinePayment.status = "pending"
            onError(offlinePayment, e?.message)
        }.collect {
            if (it.status == Status.complete.name) {
                // Sets the completed status through the Status enum name, where the other paths
                // write the string "completed".
                offlinePayment.status = Status.completed.name
                offlinePayment.blackoutDates = it.blackoutDates
                offlinePayment.startDate = it.startDate
                offlinePayment.endDate = it.endDate
                offlinePayment.nights = it.nights
                offlinePayment.reservationNumber = it.reservationNumber
                offlinePayment.eReceipt = it.eReceipt
                offlinePayment.isGiftPurchase = it.isGiftPurchase
                offlinePayment.giftPurchasePin = it.giftPurchasePin
                onSuccess(offlinePayment)
            }
        }
    }

    companion object {
        /**
         * Log tag shared by the wallet-card logging in processPaymentRes and by
         * logWalletCardsError.
         */
        private val TAG = OfflineReservationAPIImpl::class.java.simpleName
        private val CACHE_NAME = "OfflineReservationAPI"

        /**
         * Logs a wallet-card fetch failure under TAG, with both the API error and the throwable,
         * either of which may be null.
         */
        fun logWalletCardsError(error: ApiError?, throwable: Throwable?) {
            LogHelper.print(TAG, "getWalletCards error $error, $throwable")
        }
    }
}
