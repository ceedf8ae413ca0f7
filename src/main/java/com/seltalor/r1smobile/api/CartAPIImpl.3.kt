/*
 * Wraps the cart, checkout and wallet endpoints as Flows built by requestWithFlow, with request
 * bodies encoded by mapper. Payment checkout chains two stages: a POST flow from postPRSCheckout
 * or internalCheckoutMobilePRS is collected by handleCheckoutPRS. For each value that POST flow
 * emits, checkPaymentStatus polls the status endpoint with growing delays, then makes one
 * direct-checkout call. Wallet reads can be served from the cache named CACHE_NAME under fixed
 * ids. The top-level isWalletBlocked extension runs the request pipeline by hand: it may emit a
 * cached value, adjusts headers, sends the request under a shared semaphore, decodes the reply,
 * stores it, and emits the fresh result only when nothing came from cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.CartEndpoint
import com.seltalor.r1smobile.model.ChallengeRequest
import com.seltalor.r1smobile.model.CheckoutMobileRequestPRS
import com.seltalor.r1smobile.model.FacilitiesList
import com.seltalor.r1smobile.model.GuestCheckoutEmail
import com.seltalor.r1smobile.model.GuestCheckoutRequest
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import com.seltalor.r1smobile.model.PRSWalletAddCardRequest
import com.seltalor.r1smobile.model.PRSWalletCardUpdateRequest
import com.seltalor.r1smobile.model.PaymentRequest
import com.seltalor.r1smobile.model.PaymentResponse
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.model.ChallengeResponse
import com.seltalor.r1smobile.model.CheckoutResponse
import com.seltalor.r1smobile.model.DonatableFacility
import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import com.seltalor.r1smobile.model.PRSWalletAddCardResponse
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.model.PRSWalletCardUpdateResponse
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.model.ShoppingCartHeader
import com.seltalor.r1smobile.model.WalletBlockedResponse
import com.seltalor.r1smobile.utilities.dates.getDiff

import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap

/**
 * Kotlin API implementation for Cart endpoints
 */
class CartAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

    /**
     * Polls until the status is PAID or the time budget runs out, then returns the direct-checkout
     * result. The handleErrors callback clears checkingStatus, so a reported error ends the loop
     * without that final call. In that case the last status collected, possibly null, is returned
     * or thrown.
     */
    private suspend inline fun checkPaymentStatus(checkoutId: String?): PaymentResponse {
        val start = Date()
        var paymentStatus: PaymentResponse? = null
        var checkingStatus = true
        var numRetries = 0

        // get the status until the PAID status is returned or the maximum wait time expires
        while (checkingStatus) {
            // Each pass sends a new status request; if the flow emits more than once, the last
            // emitted value overwrites paymentStatus.
            getDirectCheckoutStatus(checkoutId).handleErrors { _, _ ->
                checkingStatus = false
            }.collect { directCheckoutStatus ->
                paymentStatus = checkoutStatusPRSResponseMapper(directCheckoutStatus)
            }

            if (checkingStatus) {
                numRetries += 1
                // The budget check uses start.getDiff against maximumTotalWaitTime. A PAID status
                // also takes the else branch, so the value returned is whatever getDirectCheckout
                // yields, not the PAID status itself.
                if (start.getDiff(Date(), 13) < maximumTotalWaitTime &&
                    paymentStatus?.status != "PAID") {
                    // The delay grows linearly and is capped: retry 1 waits 5000 ms, retry 2 waits
                    // 10000 ms, and retry 3 would be 15000 ms but is clamped to 10000 ms.
                    var sleepTime = minimumRetryDelay * numRetries
                    if (sleepTime > maximumRetryDelay) {
                        sleepTime = maximumRetryDelay
                    }
                    delay(sleepTime.toLong())
                } else {
                    // make one call to the direct checkout handler
                    paymentStatus = getDirectCheckout(checkoutId)
                    checkingStatus = false
                }
            }
        }

        // A null status, whether from an error or from a direct checkout that emitted nothing,
        // becomes an ApiError with code 1001.
        return paymentStatus ?: throw ApiError("No payment status for $checkoutId", 1001)
    }

    /**
     * Returns the response unchanged; both status paths pass their responses through it before
     * storing them.
     */
    private fun checkoutStatusPRSResponseMapper(response: PaymentResponse) = response

    /**
     * Checks whether the facility types of the facilities in the shopping cart are donatable
     * @return Flow
     */
    fun checkDonatableFacilities(facilitiesList: FacilitiesList? = null) = requestWithFlow<Map<String, DonatableFacility>>(
        TAG,
        "checkDonatableFacilities",
        CartEndpoint.CheckDonatableFacilities,
        body = mapper.encodeToString<FacilitiesList>(
                facilitiesList
            ))


    /**
     * Initiates the check out process for the given guest email.
     * @return Flow
     */
    fun checkout(guestCheckout: GuestCheckoutEmail? = null) = requestWithFlow<CheckoutResponse>(
        TAG,
        "checkout",
        CartEndpoint.Checkout,
        body = mapper.encodeToString<GuestCheckoutEmail>(guestCheckout))

    /**
     * Checks out the cart for a guest, sending the Origin header.
     * @return Flow
     */
    private fun checkoutCart(guestCheckout: GuestCheckoutRequest? = null) = requestWithFlow<CheckoutResponse?>(
        TAG,
        "checkoutCart",
        CartEndpoint.CheckoutCart,
        customHeaders = mapOf("Origin" to configuration.BASE_URL),
        body = mapper.encodeToString<GuestCheckoutRequest>(guestCheckout))

    /**
     * The empty error handler means failures are dropped and this returns null. Otherwise it
     * returns the last response the flow emitted.
     */
    private suspend inline fun getDirectCheckout(checkoutId: String?) : PaymentResponse? {
        var paymentStatus: PaymentResponse? = null
        requestWithFlow<PaymentResponse>(
                TAG,
                "getDirectCheckoutPRS",
                CartEndpoint.GetDirectCheckout(checkoutId),
                cacheId = ""
        ).handleErrors { _, _ ->
        }.collect { directCheckout ->
            paymentStatus = checkoutStatusPRSResponseMapper(directCheckout)
        }
        return paymentStatus
    }

    /**
     * Uses an empty cacheId, which is also how the cart reads in this class are requested.
     */
    private fun getDirectCheckoutStatus(checkoutId: String?) = requestWithFlow<PaymentResponse>(
        TAG,
        "getDirectCheckoutStatusPRS",
        CartEndpoint.GetDirectCheckoutStatus(checkoutId),
        cacheId = ""
    )

    /**
     * The endpoint is built from the whole paymentRequest, but the body carries only the device
     * session id and the encrypted payment data. A 600 timeout is passed for this call, while the
     * other requests here use the default.
     */
    private fun internalCheckoutMobilePRS(paymentRequest: PaymentRequest, deviceSessionId: String): Flow<String> = requestWithFlow(
        TAG,
        "CheckoutMobilePRS",
        CartEndpoint.CheckoutMobilePRS(paymentRequest),
        timeout = 600,
        body = mapper.encodeToString<CheckoutMobileRequestPRS>(
                CheckoutMobileRequestPRS(deviceSessionId, paymentRequest.encryptedData)))

    /**
     * The string the checkout flow emits is ignored; it only triggers polling. Polling uses the id
     * given here, not anything from the response. If the checkout flow emits nothing, this flow
     * emits nothing, and a checkout error propagates before any polling starts.
     */
    private fun handleCheckoutPRS(reservationId: String, checkoutPRSFlow: Flow<String>) = flow {
        checkoutPRSFlow.collect {
            emit(checkPaymentStatus(reservationId))
        }
    }

    /**
     * A null checkoutId becomes an empty path segment in the endpoint.
     */
    private fun postPRSCheckout(prsCheckoutRequest: PRSCheckoutRequest) = requestWithFlow<String>(
        TAG,
        "postPRSCheckout",
        CartEndpoint.PostPRSCheckout(prsCheckoutRequest.checkoutId ?: ""),
        body = mapper.encodeToString<PRSCheckoutRequest>(prsCheckoutRequest))

    /**
     * Adds new card to the wallet.
     * @return Flow
     */
    fun addWalletCard(card: PRSWalletAddCardRequest) = requestWithFlow<PRSWalletAddCardResponse>(
        TAG,
        "postCard",
        CartEndpoint.PostCard,
        body = mapper.encodeToString<PRSWalletAddCardRequest>(card))

    /**
     * Requests the challenge token
     * @return Flow
     */
    fun challenge(challengeRequest: ChallengeRequest) = requestWithFlow<ChallengeResponse>(
        TAG,
        "challenge",
        CartEndpoint.Challenge,
        body = mapper.encodeToString<ChallengeRequest>(challengeRequest))

    /**
     * Deletes the order for the given reservation.
     * @return Flow
     */
    /** Removes an item that holds no time from the cart. */
    suspend fun removeCartItem(uniqueCartId: String, itemHash: String? = null): DefaultResponse? = deleteOrder(uniqueCartId).firstOrNull()

    /**
     * removeCartItem delegates here and returns only the first emitted response, or null if the
     * flow completes empty.
     */
    fun deleteOrder(reservationId: String) = requestWithFlow<DefaultResponse>(
        TAG,
        "deleteOrder",
        CartEndpoint.DeleteOrder(reservationId),
        method = Method.Delete
    )

    /**
     * Removes card from the wallet.
     * @return Flow
     */
    fun deleteWalletCard(entryId: String) = requestWithFlow<PRSWalletCardUpdateResponse>(
        TAG,
        "deleteCard",
        CartEndpoint.DeleteCard(entryId),
        body = mapper.encodeToString<PRSWalletCardUpdateRequest>(PRSWalletCardUpdateRequest()),
                method = Method.Delete
    )

    /**
     * Extends the cart timer.
     * @return Flow
     */
    fun extendTimer() = requestWithFlow<ShoppingCart>(
        TAG,
        "extendTimer",
        CartEndpoint.ExtendTimer,
        method = Method.Put
    )

    /**
     * generate new card token
     * @return Flow
     */
    fun getNewWalletCardToken() = requestWithFlow<PRSNewWalletCardTokenResponse>(
        TAG,
        "getWalletToken",
        CartEndpoint.NewCard
    )

    /**
     * Returns the shopping cart for the signed in user, Guest or anonymous user.
     * @return Flow
     */
    fun getShoppingCart() = requestWithFlow<ShoppingCart>(
        TAG,
        "getShoppingCart",
        CartEndpoint.GetShoppingCart,
        cacheId = ""
    )

    /**
     * Returns the header of shopping cart for the signed in user, Guest or anonymous user.
     * @return Flow
     */
    fun getShoppingCartHeader() = requestWithFlow<ShoppingCartHeader>(
        TAG,
        "getShoppingCartHeader",
        CartEndpoint.GetShoppingCartHeader,
        cacheId = ""
    )

    /**
     * Returns all the cards on the wallet for the user
     * @return Flow
     */
    fun getWalletCards(isCacheCheck: Boolean = false) = requestWithFlow<List<PRSWalletCard>>(
        TAG,
        "getCards",
        CartEndpoint.GetCards,
        useCache = isCacheCheck,
        cacheId = "cards"
    )

    /**
     * Checks if the wallet is blocked
     * @return Flow
     */
    fun isWalletBlocked(isCacheCheck: Boolean = false) = requestWithFlow<WalletBlockedResponse>(
        TAG,
        "isWalletBlocked",
        CartEndpoint.IsWalletBlocked,
        useCache = isCacheCheck,
        cacheId = "isWalletBlocked"
    )

    /**
     * Processes the mobile payment and polls for its status
     * @return Flow of the resulting payment status
     */
    fun prsMobilePaymentCheckout(payRequest: PaymentRequest, token: String) : Flow<PaymentResponse> {
        // The caller's token is sent as the device session id, and payRequest.checkoutId is the id
        // that gets polled.
        return handleCheckoutPRS(payRequest.checkoutId,internalCheckoutMobilePRS(payRequest,token))
    }

    /**
     * Processes the payment and polls for its status
     * @return Flow of the resulting payment status
     */
    fun prsPaymentCheckout(request: PRSCheckoutRequest) = flow {
        // Wrapping the call in flow/emitAll means the checkout request flow is built only when the
        // result is collected. A null checkoutId is polled as an empty string.
        emitAll(handleCheckoutPRS(request.checkoutId ?: "", postPRSCheckout(request)))
    }

    /**
     * Updates the wallet card with the given entry id
     * @return Flow
     */
    fun updateWalletCard(entryId: String) = requestWithFlow<PRSWalletCardUpdateResponse>(
        TAG,
        "putCard",
        CartEndpoint.PutCard(entryId),
        method = Method.Put
    )

    companion object {
        private const val TAG = "CartAPIImpl"
        private const val CACHE_NAME = "CartApi"
        // Base delay in milliseconds; checkPaymentStatus multiplies it by the retry count.
        private const val minimumRetryDelay = 5000
        // Upper bound in milliseconds on any single wait between status polls.
        private const val maximumRetryDelay = 10000
        // Budget compared against the start.getDiff result in checkPaymentStatus; once reached,
        // polling stops.
        private const val maximumTotalWaitTime = 60
        const val MAX_CARDS = 6

        // Only logs the error and throwable under TAG; nothing in this class calls it.
        fun handleDirectCheckoutError(error: ApiError?, throwable: Throwable?) {
            LogHelper.print(TAG, "getDirectCheckout error $error, $throwable")
        }
    }
}

/**
 * The vararg parameters are used twice: to build the URL that serves as the cache type key, and as
 * the request parameters. A cache hit is emitted first, but the network request still runs and
 * refreshes the cache. In that case the fresh result is not emitted, so collectors see exactly one
 * value.
 */
fun <T> BaseAPI.isWalletBlocked(
    endpoint: Endpoint,
    vararg parameters: T?,
    useCache: Boolean = false,
    id: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String = "API",
    requestId: String = "",
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = endpoint.method,
    authenticationEnabled: Boolean = true,
    connectTimeoutSeconds: Int = 20,
    readTimeoutSeconds: Int = 20
): Flow<WalletBlockedResponse> = flow {
    val requestIdC = requestId
    val tagC = tag
    // The same built URL is the type key for both the cache read and the cache store, so differing
    // parameters use separate entries.
    val endpointType = endpoint.buildUrl(parameters.toList())

    var cachedResponse: WalletBlockedResponse? = null
    // The cache is read only when the caller both asks for it and supplies an id.
    if (useCache && id != null) {
        val cache = this@isWalletBlocked.cache
        if (cache != null) {
            // Reads the entry stored under "<type>_<id>"; a failed decode is logged and yields null
            cachedResponse = cache.getFromCache<WalletBlockedResponse>(endpointType, id)
            if (cachedResponse != null) {
                LogHelper.print(tagC, "$requestIdC get response from cache with type: $endpointType id: $id", null)
                emit(cachedResponse)
            }
        }
    }

    // The copy keeps the marker header added below from changing the caller's map.
    var finalHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

    // Example: with customHeaders null and the flag set, the headers become only
    // LOADING_DATA_HANDLER=1. With non-empty custom headers, the marker is added to the copy.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            finalHeaders = LinkedHashMap()
        }
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is taken before the try and released in finally, so every exit after acquiring,
    // including a thrown error, gives it back.
    BaseAPI.requestSemaphore.acquire()
    val result = try {
        // Cookies must be configured before any request. If that fails, the request is not sent
        // and the getCookiesFailure error is thrown.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.Companion.getCookiesFailure()
        }
        val response = this@isWalletBlocked.request(endpoint, body, dataPart, parameters.toList(), finalHeaders, method, tagC, requestIdC, authenticationEnabled, connectTimeoutSeconds, readTimeoutSeconds)
        // Status codes from 200 to 399 count as success. Any other code is logged and thrown, with
        // the code attached and "unKnownError" as the message when the response has no error text.
        if (response.statusCode in 200..399) {
            try {
                val json = defaultSerializer.decodeFromString(WalletBlockedResponse.serializer(), response.bodyString)
                // Storing happens only for GET requests with an id, even when useCache was false.
                // The raw body is stored, not the decoded object.
                if (id != null && method == Method.Get) {
                    LogHelper.print(tagC, "$requestIdC save on cache response with type: $endpointType id: $id", null)
                    cache?.storeInCache(response.bodyString, endpointType, id)
                }
                json
            } catch (e: Throwable) {
                // This catch also covers storeInCache, so a decode or store failure surfaces as
                // ApiError code 1001.
                throw ApiError(e.toString(), 1001)
            }
        } else {
            this@isWalletBlocked.logError(tagC, requestIdC, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // Emitting only when there was no cache hit keeps one emission per collection.
    if (cachedResponse == null) {
        emit(result)
    }
}
