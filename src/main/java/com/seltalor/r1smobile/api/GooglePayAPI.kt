/*
 * Builds the Google Pay JSON requests and the payments client the app uses. Both requests start
 * from baseRequest's API version 2.0 and carry one CARD method with the same card networks and
 * auth methods. Only the payment-data request adds a tokenization block and the transaction info,
 * so the ready-to-pay request never carries an amount.
 */
package com.seltalor.r1smobile.api

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

/** Google Pay's requests of the app: which cards it takes, through which gateway, for which amount. */
object GooglePayAPI {
    private val allowedCardNetworks = JSONArray(listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA"))
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    fun createPaymentsClient(activity: Activity): PaymentsClient =
        Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())

    private fun baseRequest() = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

    /**
     * withTokenization adds the gateway block that the payment-data request needs; the
     * ready-to-pay check passes false and sends only the card parameters.
     */
    private fun cardPaymentMethod(withTokenization: Boolean): JSONObject {
        val method = JSONObject().put("type", "CARD")
            .put("parameters", JSONObject().put("allowedAuthMethods", allowedAuthMethods).put("allowedCardNetworks", allowedCardNetworks))
        if (withTokenization) {
            method.put("tokenizationSpecification", JSONObject().put("type", "PAYMENT_GATEWAY")
                .put("parameters", JSONObject().put("gateway", "prs").put("gatewayMerchantId", configuration.BASE_URL)))
        }
        return method
    }

    /**
     * Always returns a request, despite the nullable type, with no tokenization and no price.
     */
    fun isReadyToPayRequest(): JSONObject? = baseRequest().put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(false)))

    /** The request for a payment of priceCents (in cents), or null without a price. */
    fun getPaymentDataRequest(priceCents: Long?): JSONObject? {
        val cents = priceCents ?: return null
        // totalPrice is whole dollars, a dot and two-digit cents: 1234 gives "12.34" and 5 gives
        // "0.05".
        return baseRequest()
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(true)))
            .put("transactionInfo", JSONObject().put("totalPrice", "%d.%02d".format(cents / 100, cents % 100))
                .put("totalPriceStatus", "FINAL").put("currencyCode", "USD").put("countryCode", "US"))
    }
}

/**
 * Top-level shortcut; each read returns the one GooglePayAPI object.
 */
val googlePayAPI get() = GooglePayAPI

object GooglePayConstants {
    const val CENTS = 100
}
