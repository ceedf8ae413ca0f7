/*
 * Returns performCheckout's response unchanged, so a null response stays null.
 */
package app.cart

import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.model.CheckoutResponse

private suspend fun CartReviewActivity.cartReviewContinuation2(): CheckoutResponse? = performCheckout()
