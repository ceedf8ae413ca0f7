/*
 * Holds one AppConfiguration instance shared by the app, reachable as a property and through two
 * JVM-named accessors. Each URL is recomputed on every read, and the flags and keys are fixed
 * values.
 */
package com.seltalor.r1smobile.api

/**
 * The app's environment: server addresses and feature switches. Every server address points at the
 * host given by the system property r1s.backend.port (http://127.0.0.1:<port>).
 */
val configuration = AppConfiguration()

@get:JvmName("configurationValue")
val Configuration get() = configuration

@JvmName("configurationInstance")
fun getConfiguration() = configuration

class AppConfiguration {
    /**
     * The property is read on every access and defaults to port 8080 when unset, so setting it
     * later changes all addresses built after that.
     */
    private val host: String
        get() = "http://127.0.0.1:" + System.getProperty("r1s.backend.port", "8080")

    val BASE_URL: String get() = host
    val PRS_BASE_URL: String get() = "$host/prs"
    val EXTERNAL_URL: String get() = host
    val SCAN_AND_PAY_CAMPING_DATA_SYNC_URL: String get() = "$host/scanandpay/campingspdb.zip"
    val SCAN_AND_PAY_DONATIONS_DATA_SYNC_URL: String get() = "$host/scanandpay/donations.json"
    val SCAN_AND_PAY_SITE_PASSES_DATA_SYNC_URL: String get() = "$host/scanandpay/talvaNex.json"
    /**
     * Built on EXTERNAL_URL, which equals the host, so these follow the same port.
     */
    val RULES_RESERVATIONS_POLICIES: String get() = "$EXTERNAL_URL/rules-reservation-policies"
    val IA_PASSES_CONNECT_URL: String get() = "$EXTERNAL_URL/account/passes/connect"

    val IS_PROD = false
    val DARK_MODE_ENABLED = true
    val SHOW_LOADING_CONTENT_DATA = true
    val SHOW_PERMITS = true
    val UNAVALIABLE_PERMITS: List<String> = emptyList()
    val GUEST_CHECKOUT_ENABLE = true
    val GOOGLE_PAY_ENABLED = true
    val ALERT_NOTIFICATIONS_ENABLED = true
    val NO_TICKET_REQUIRED_FEATURE_ENABLED = true
    val IS_IAP_ENABLED = true
    val IS_IAP_ADD_TO_CART_ENABLED = true
    val IS_IAP_CONNECT_PASS_ENABLED = true
    val IS_IAP_AP_ONLY = false
    val IS_DONATIONS_QR_INTRO_ENABLED = true
    /**
     * The only mutable switch here; code can change it at run time, and every reader of the shared
     * instance sees the change.
     */
    var PASS_CHOOSE_BUTTON_ENABLED = true

    val LAUNCHDARKLY_KEY = "mob-local"
    val RECAPTCHA_KEY = "local-site-key"
    val MEDALLIA_TOKEN: String? = "local-medallia-token"
    val MEDALLIA_FORM_ID: String? = "local-feedback-form"

    val CART_TAG_ERROR = "CartError"
    val ALERTVIEW_SOMETHING_WRONG_TITLE = "Something went wrong"
    val ERROR_CART_005_TEXT = "We could not load your cart. Please try again."
}
