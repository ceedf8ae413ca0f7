/*
 * Each subclass of the sealed CartEndpoint names one cart, wallet, checkout or donation route by
 * supplying its path string. Fixed routes are data objects, and routes that need an id are data
 * classes that splice the id into the path. Most paths are relative, some with a leading slash and
 * some without, while PostCard, CheckoutMobilePRS and PostPRSCheckout build a full address from
 * configuration.PRS_BASE_URL.
 */
package com.seltalor.r1smobile.api.endpoint

import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.PaymentRequest

sealed class CartEndpoint : Endpoint() {
    /**
     * Declaring path abstract again makes every subclass supply its own value.
     */
    abstract override val path: String

    /**
     * The path is interpolated once at construction, so DeleteCard("7") yields
     * "/api/cart/wallet/7", the same string that PutCard("7") produces.
     */
    data class DeleteCard(val entryId: String) : CartEndpoint() {
        override val path = "/api/cart/wallet/$entryId"
    }

    data object NewCard : CartEndpoint() {
        override val path = "/api/cart/wallet/new"
    }

    data object PostCard : CartEndpoint() {
        // Resolved on each access so the current configuration is used
        override val path get() = "${configuration.PRS_BASE_URL}/api/wallet"
    }

    data object GetCards : CartEndpoint() {
        override val path = "/api/cart/wallet"
    }

    data object Challenge : CartEndpoint() {
        override val path = "/api/cart/wallet/challenge"
    }

    data object IsWalletBlocked : CartEndpoint() {
        override val path = "/api/cart/wallet/v2"
    }

    data class PutCard(val entryId: String) : CartEndpoint() {
        override val path = "/api/cart/wallet/$entryId"
    }

    data object Checkout : CartEndpoint() {
        override val path = "api/cart/checkout"
    }

    data object GetShoppingCart : CartEndpoint() {
        override val path = "api/cart/shoppingcart"
    }

    data object GetShoppingCartHeader : CartEndpoint() {
        override val path = "api/cart/shoppingcart/header"
    }

    data object CheckDonatableFacilities : CartEndpoint() {
        override val path = "api/donation/verify"
    }

    data object ExtendTimer : CartEndpoint() {
        override val path = "/api/cart/shoppingcart/expiration"
    }

    /**
     * The custom getter rebuilds the string on each read, and a null checkoutId appears as the
     * text "null" in the path.
     */
    data class GetDirectCheckout(private val checkoutId: String?) : CartEndpoint() {
        override val path get() = "/api/cart/direct_checkouts/$checkoutId"
    }

    data class GetDirectCheckoutStatus(private val checkoutId: String?) : CartEndpoint() {
        override val path get() = "/api/cart/direct_checkouts/status/$checkoutId"
    }

    /**
     * Only the checkoutId of the PaymentRequest goes into the path, but the whole request still
     * takes part in data class equality.
     */
    data class CheckoutMobilePRS(
        private val payRequest: PaymentRequest,
    ) : CartEndpoint() {
        override val path get() = "${configuration.PRS_BASE_URL}/api/checkouts/mobile/${payRequest.checkoutId}"
    }

    data class PostPRSCheckout(
        private val checkoutId: String,
    ) : CartEndpoint() {
        override val path get() = "${configuration.PRS_BASE_URL}/api/checkouts/$checkoutId"
    }

    data class DeleteOrder(private val reservationId: String) : CartEndpoint() {
        override val path get() = "api/cart/shoppingcart/$reservationId"
    }

    data object CheckoutCart : CartEndpoint() {
        override val path get() = "/api/cart/checkout"
    }
}
