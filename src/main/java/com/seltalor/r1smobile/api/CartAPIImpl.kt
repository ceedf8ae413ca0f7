/*
 * Implements the cart's checkout and payment calls on top of the BaseAPI request helpers,
 * returning Flows or suspending results. Checkout and payment requests go through the shared
 * checkout helper. handleCheckoutPRS collects a checkout flow and then confirms the payment by
 * checkoutId, falling back to a direct status query when the checkout flow reports an error.
 * Confirmation runs through getDirectCheckout, which polls getDirectCheckoutStatus with growing
 * delays while the status is PENDING or WAITING.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PRSCheckoutResponse
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class CartAPIImpl: BaseAPI(), CartAPI {

    override fun checkoutPRS(
        parameters: List<Pair<String, String>>,
        totalValue: Double
    ): Flow<PRSCheckoutResponse> {
        return checkout(
            endpoint = DefaultEndpoint.prsCheckout(),
            parameters = parameters,
            totalValue = totalValue,
        )
    }

    override fun handleCheckoutPRS(
        flow: Flow<PRSCheckoutResponse>,
        checkoutId: String
    ): Flow<PaymentResponse?> {
        return flow {
            // Both variables are written from the lambdas below and read after collection ends.
            var response: PaymentResponse? = null
            var error: ApiError? = null
            // The callback records the error instead of letting it escape. Each value the checkout
            // flow emits triggers a fresh status poll that overwrites response, so the last
            // emission wins.
            flow.handleErrors(
                callback = { e, _ -> error = e },
            ).collect {
                response = checkPaymentStatus(checkoutId = checkoutId)
            }
            // Error path: if the direct status query returns PAID in any letter case, a full poll
            // replaces the response. Any other outcome rethrows the original checkout error, even
            // when the status query itself succeeded.
            if (error != null) {
                var contentDataError = false
                getDirectCheckoutStatus(
                    checkoutId = checkoutId
                ).handleErrors(
                    callback = { _, _ ->
                        contentDataError = true
                    },
                ).collect {
                    response = it
                }
                // Case-insensitive match; the status response stored above is then replaced
                // by the polled result.
                if (!contentDataError && response?.status?.uppercase()=="PAID") {
                    response = getDirectCheckout(
                        checkoutId = checkoutId
                    )
                } else {
                    throw error!!
                }
            }
            // Emits null when the checkout flow emitted nothing and raised no error.
            emit(response)
        }
    }

    override fun paymentPRS(parameters: List<Pair<String, String>>): Flow<PaymentResponse> {
        return checkout(endpoint = DefaultEndpoint.paymentPRS(), parameters = parameters)
    }

    override fun getWalletCards(): Flow<List<PRSWalletCard>> {
        // Caching is turned off, so the empty cacheId is not used for lookups.
        return requestWithFlow(
            endpoint = DefaultEndpoint.walletCards(),
            useCache = false,
            cacheId = "",
            shouldHandlingContentDataError = true,
            tag = "WalletCards",
        )
    }

    override fun authWalletCard(
        ssoToken: String,
        walletCardId: String
    ): Flow<String> {
        return flow {
            // The request runs only when the flow is collected, and its result is the flow's
            // single value.
            val response = request(
                endpoint = DefaultEndpoint.authWalletCard(
                    ssoId = ssoToken,
                    cardId = walletCardId,
                ),
                tag = "AuthWalletCard",
            )
            emit(response)
        }
    }

    override suspend fun isPaymentSuccessful(checkoutId: String?): Pair<Boolean, PaymentResponse> {
        // A null checkoutId throws here, before any request is made.
        val payment = getDirectCheckout(checkoutId = checkoutId!!)
        // Uppercasing lets lowercase statuses match. A null status falls through to the else
        // branch.
        return when (payment.status?.uppercase()) {
            "PAID" -> true to payment
            "FAILED", "ERROR" -> {
                logWithTimestamp("PAYMENT", "Payment failed with status: ${payment.status}")
                false to payment
            }
            "PENDING" -> {
                logWithTimestamp("PAYMENT", "Payment pending: ${payment.status}")
                false to payment
            }
            else -> {
                logWithTimestamp("PAYMENT", "Payment status unknown: ${payment.status}")
                false to payment
            }
        }
    }

    suspend fun checkPaymentStatus(checkoutId: String?): PaymentResponse {
        logWithTimestamp("PAYMENT", "Checking payment status for id: $checkoutId")
        // The success flag is only logged; the payment is returned either way.
        val (success, finalPayment) = isPaymentSuccessful(checkoutId)
        logWithTimestamp("PAYMENT", "finalPayment id: ${finalPayment.id} | id: $checkoutId")
        logWithTimestamp("PAYMENT", "finalPayment result: $success (${finalPayment.status})")
        return finalPayment
    }

    suspend fun getDirectCheckout(checkoutId: String): PaymentResponse {
        return pollDirectCheckout(checkoutId = checkoutId, attempt = 1)
    }

    // Queries the direct checkout status, retrying while the payment is still pending.
    private suspend fun pollDirectCheckout(checkoutId: String, attempt: Int): PaymentResponse {
        return runCatching {

            // Delays grow linearly: attempt 1 waits 3000 ms, attempt 2 waits 6000 ms and attempt 3
            // waits 9000 ms. Attempt 4 returns whatever it gets, so at most 18 s is spent waiting
            // across four queries.
            val maxAttempts = 4
            val baseDelay = 3_000L

            logWithTimestamp("PAYMENT", "Checking payment status for id: $checkoutId (attempt $attempt)")

            // Only the first emission is used. An empty flow makes first() throw, and that
            // exception reaches onFailure.
            val payment = getDirectCheckoutStatus(checkoutId).first()

            logWithTimestamp("PAYMENT", "finalPayment id: ${payment.id}")
            logWithTimestamp("PAYMENT", "finalPayment rowId: ${payment.rowId}")
            logWithTimestamp("PAYMENT", "finalPayment status: ${payment.status}")

            val status = payment.status?.uppercase() ?: ""

            when {
                status == "PAID" -> payment

                (status == "PENDING" || status == "WAITING") && attempt < maxAttempts -> {
                    val delayTime = baseDelay * attempt
                    logWithTimestamp("PAYMENT", "Retrying in ${delayTime}ms...")

                    delay(delayTime)

                    // Recursing inside runCatching means a failure in a later attempt is caught,
                    // logged and rethrown at every enclosing level.
                    pollDirectCheckout(checkoutId, attempt + 1)
                }

                else -> {
                    logWithTimestamp("PAYMENT", "Direct status query did not return PAID for $checkoutId (status=$status, attempt=$attempt)")
                    // Reached for any other status, including a null status (mapped to empty) and
                    // PENDING or WAITING on the last attempt; callers receive the payment and read
                    // its status.
                    payment
                }
            }

        }.onFailure {
            // Also catches cancellation raised during delay. It is logged and then rethrown by
            // getOrThrow.
            logWithTimestamp("PAYMENT", "Error in getDirectCheckout for $checkoutId: $it")
        }.getOrThrow()
    }

    /**
     * A single status query with no retry; pollDirectCheckout adds the retrying.
     */
    fun getDirectCheckoutStatus(checkoutId: String): Flow<PaymentResponse> {
        return requestWithFlow(
            endpoint = DefaultEndpoint.directCheckoutStatus(checkoutId = checkoutId)
        )
    }

}
