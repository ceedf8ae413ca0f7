/*
 * Shows the confirmation for an order passed in through intent extras. It lists each reservation
 * and fills in item and pass details as they load, then records a purchase event and may ask for
 * an app review. onCreate builds CartListItem rows from the order and shows them at once. For each
 * row it then starts a coroutine that fetches the item with the guest token and the pass detail,
 * and afterwards swaps in a new adapter over the same mutable list. Guest checkouts hide the
 * account-only views and clear the stored guest token.
 */
package com.seltalor.r1smobile.activities.cart

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import app.cart.CartItemAdapter
import app.cart.ConfirmationNavigator
import app.cart.OrderConfirmationClickListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.iaPassesAPI
import com.seltalor.r1smobile.model.CartListItem
import com.seltalor.r1smobile.model.WeldaNexDetail
import com.seltalor.r1smobile.model.Order
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.utilities.checkShowAppReviewPrompt
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.trackEcommerceEventPurchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.OrderConfirmationBinding
import kotlinx.coroutines.launch
import android.content.Intent
import android.net.Uri
import com.seltalor.r1smobile.api.configuration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class OrderConfirmationActivity : MainNavActivity(), ConfirmationNavigator {
    private var order: Order? = null
    private var newCardSaved:Boolean? = null
    private var paymentType: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra is read with a safe cast, so a missing or wrongly typed value leaves its
        // field null; a null order gives an empty list.
        order = intent.getSerializableExtra("order") as? Order
        paymentType = intent.getSerializableExtra("payment_type") as? String
        newCardSaved = intent.getSerializableExtra("new_card_saved") as? Boolean
        (binding as OrderConfirmationBinding?)?.reservationsButton?.setOnClickListener(OrderConfirmationClickListener(this, 0))
        (binding as OrderConfirmationBinding?)?.continueButton?.setOnClickListener(OrderConfirmationClickListener(this, 1))


        val savedAccountData = accountAPI.savedAccountData
        if (savedAccountData != null) {
            savedAccountData.email.let { it ->
                it?.let {
                    (binding as OrderConfirmationBinding?)?.scrollContent?.extraContent?.text = it
                }
            }
        }
        // This local copy keeps the token for the fetches below even after clearGuestToken runs in
        // its coroutine.
        val guestToken = accountAPI.guestToken

        // A non-blank guest token marks a guest checkout, which has no account email, title or
        // reservations list to show.
        if (guestToken.isNotBlank()) {
            // Anonymous user
            (binding as OrderConfirmationBinding?)?.scrollContent?.titleText?.visibility = View.GONE
            (binding as OrderConfirmationBinding?)?.scrollContent?.extraContent?.visibility = View.GONE
            (binding as OrderConfirmationBinding?)?.reservationsButton?.visibility = View.GONE
            lifecycleScope.launch {
                accountAPI.clearGuestToken()
            }
        }

        // Load the details of each reservation in the order
        val reservations = order?.reservations?.map { CartListItem(it) }?.toMutableList()
        // Only rows that have a reservation id are fetched. Each runs in its own coroutine, so
        // results can arrive in any order. Every result rebuilds the adapter over the shared list,
        // so each finished row shows up as soon as it is ready.
        reservations?.forEach { reservation ->
            reservation.reservation?.reservationId?.let { it ->
                lifecycleScope.launch {
                    viewModel.cartService.fetchItemDetails(
                        it,
                        guestToken
                    ).handleErrors { }
                        .collect { result ->
                            result.result?.let { item ->
                                reservation.item = item
                            }
                            // The pass lookup runs inside the same collect, so it suspends this
                            // collection until the pass detail returns.
                            reservation.reservation?.let { base ->
                                reservation.weldaNexDetail = fetchWeldaNexDetail(base)
                            }
                            (binding as OrderConfirmationBinding?)?.scrollContent?.divider?.adapter =
                                CartItemAdapter(reservations ?: emptyList<CartListItem>(), null, this@OrderConfirmationActivity)
                        }

                }
            }
        }

        (binding as OrderConfirmationBinding?)?.scrollContent?.divider?.adapter = CartItemAdapter(reservations ?: emptyList<CartListItem>(),null,this)

        // Tracking gets the order's raw reservations, which are null when no order was passed.
        trackEcommerceEventPurchase(this, order?.reservations, paymentType, newCardSaved)
        launchWhenCreated {  checkShowAppReviewPrompt(this@OrderConfirmationActivity) }

    }

    /**
     * Returns the last value the flow emits, or null if it emits none.
     */
    private suspend fun fetchWeldaNexDetail(reservation: ReservationBase): WeldaNexDetail? {
        var passDetail: WeldaNexDetail? = null
        iaPassesAPI.getWeldaNexDetail(reservation.reservationId)
            .handleErrors { }
            .collect { passDetail = it }
        return passDetail
    }

    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.tracking_order_confirmation))
    }
    override fun getBottomNav(): BottomNavigationView? {
        return (binding as OrderConfirmationBinding?)?.navigation?.view as BottomNavigationView?
    }

    override val fallbackLayoutId = R.layout.order_confirmation

    override fun inflateBinding(): ViewBinding = OrderConfirmationBinding.inflate(layoutInflater)

    override fun getSelectedMenuId() = R.id.campgrounds

    /**
     * Back does nothing here, so the user leaves through the buttons or the bottom navigation.
     */
    override fun onBackPressed() {}

    /**
     * A navigator failure only runs the app-review check.
     */
    override fun onFailure() {
        checkShowAppReviewPrompt(this)
    }

    /** Opens the pass of a row: its page (kind 0) or its Google Wallet pass (any other kind). */
    suspend fun openPass(reservation: ReservationBase, kind: Int) {
        // Nothing opens when no pass detail comes back.
        val pass = fetchWeldaNexDetail(reservation) ?: return
        val url = if (kind == 0) "${configuration.EXTERNAL_URL}/account/belbenor-passes" else pass.googlePassUrl
        // A null or empty URL, such as a missing Google Wallet link, opens nothing.
        if (!url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Runs the same pass fetch with an explicit continuation and treats a null id as empty. It
         * returns either the result directly or the coroutine suspension marker, which is the
         * standard contract of startCoroutineUninterceptedOrReturn.
         */
        fun fetchWeldaNexDetail(activity: OrderConfirmationActivity, reservationId: String?, continuation: Continuation<Any?>): Any? =
            suspend {
                var passDetail: WeldaNexDetail? = null
                iaPassesAPI.getWeldaNexDetail(reservationId.orEmpty()).handleErrors { }.collect { passDetail = it }
                passDetail
            }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
