/*
 * Handles values sent to the cart review screen, with caseIndex choosing the handler. Loading a
 * cart (case 1) sets the readiness flag and the pending-payment alert, gathers facility ids and
 * asks which are donatable. That answer comes back into case 0, which either fetches donation
 * options or clears them and refreshes the views. Case 2 restarts the expiry countdown on the
 * activity's main handler, replacing any callback stored earlier. Case 3 refreshes the views and
 * may end an empty guest session, case 4 stores a guest email, and other indexes log payment info.
 */
package app.cart

import android.view.View
import app.binding.MainScreenBinding
import app.callbacks.ActivityCallback
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.FacilitiesList
import com.seltalor.r1smobile.model.GuestCheckoutEmail
import com.seltalor.r1smobile.model.ReservationPassResponse
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.routeToLoginIfNeeded
import com.seltalor.r1smobile.utilities.trackEcommerceEventAddPaymentInfo
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector
import com.seltalor.r1smobile.R

class CartReviewCollector(private val cartActivity: CartReviewActivity, private val caseIndex: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(p1: Any?) {
        when (caseIndex) {

            0 -> {
                @Suppress("UNCHECKED_CAST")
                val map = p1 as Map<String, Boolean>
                this.cartActivity.donatableFacilities = map
                if (map.isNotEmpty()) {
                    // Options are fetched for every key, starting from an empty list at index 0,
                    // with ActivityCallback case 7 passed in.
                    CartReviewActivity.fetchDonationOptions(
                        cartActivity,
                        cartActivity,
                        cartActivity.donatableFacilities.keys.toList(),
                        ArrayList(),
                        0,
                        ActivityCallback(cartActivity, 7)
                    )
                } else {
                    // Clearing the options before updateCartViews stops options from an earlier
                    // cart from staying in the views.
                    this.cartActivity.donationOptions = emptyList()
                    CartReviewActivity.updateCartViews(cartActivity)
                }
            }

            1 -> {
                val cart = p1 as ShoppingCart?
                this.cartActivity.cart = cart
                // This is true when any reservation's locationId, or its facilityId if locationId
                // is null, is in entityIds; a null cart or reservation list gives false through
                // orFalse.
                this.cartActivity.readyToPayChecked = cart?.reservations?.any {
                    val locationId = it.orderDetails?.locationId ?: it.orderDetails?.facilityId ?: ""
                    this.cartActivity.entityIds.contains(locationId)
                }.orFalse()

                // Alert when a reservation still owes money and checks in more than 30 days from now
                val now = Calendar.getInstance().time
                val hasPending2 = this.cartActivity.cart?.reservations?.any {
                    val pendingAmount = it.orderDetails?.pendingPaymentAmount?.toDoubleOrNull() ?: 0.0
                    val checkIn = it.orderDetails?.checkIn?.parseDateStringUTC()
                    // 86400000 ms is one day, and the division truncates, so a check-in 30.9 days
                    // away counts as 30 and does not raise the alert, while 31 days does. A
                    // missing check-in counts as 0 days, and an amount that is not a number counts
                    // as 0.0, so neither shows the alert.
                    val daysUntilCheckIn = if (checkIn != null) (checkIn.time - now.time) / 86400000 else 0L
                    pendingAmount > 0.0 && daysUntilCheckIn > 30L
                } == true

                (cartActivity.binding as MainScreenBinding?)?.alertView?.visibility =
                    if (hasPending2) View.VISIBLE else View.GONE

                // Timed reservations prefer facilityId over locationId, the reverse of the
                // readiness check; untimed PARKPASS items prefer locationId. An item missing both
                // ids adds an empty string, so each item gets one entry.
                val ids = ArrayList<String>()
                this.cartActivity.cart?.reservations?.forEach {
                    ids.add(it.orderDetails?.facilityId ?: it.orderDetails?.locationId ?: "")
                }
                this.cartActivity.cart?.untimedReservations?.forEach {
                    if (it.inventoryType == "PARKPASS") {
                        ids.add(it.orderDetails?.locationId ?: it.orderDetails?.facilityId ?: "")
                    } else {
                        ids.add(it.orderDetails?.facilityId ?: it.orderDetails?.locationId ?: "")
                    }
                }
                // The answer goes to a new collector in case 0, and errors go to
                // ViewModelErrorLogger case 18.
                cartAPI.checkDonatableFacilities(FacilitiesList(ids))
                    .handleErrors(ViewModelErrorLogger(18))
                    .collect(CartReviewCollector(cartActivity, 0))
            }

            2 -> {
                val seconds = p1 as Long?
                val handler = cartActivity.mainHandler
                val prev = cartActivity.pendingCallback

                // The old countdown is cancelled first, so a null value both stops it and hides
                // the date text.
                if (prev != null) handler.removeCallbacks(prev)
                cartActivity.pendingCallback = null

                if (seconds == null) {
                    (cartActivity.binding as MainScreenBinding?)?.dateText?.visibility = View.GONE
                } else {
                    val combineLatest = seconds

                    val current = cartActivity.pendingCallback
                    if (current != null) handler.removeCallbacks(current)

                    // The callback is stored before it is posted, so the next emission can cancel
                    // it.
                    val newCallback = CountdownRunnable(0, combineLatest, cartActivity)

                    cartActivity.pendingCallback = newCallback
                    handler.post(newCallback)
                }
            }

            3 -> {
                this.cartActivity.cart = p1 as ShoppingCart?
                CartReviewActivity.updateCartViews(cartActivity)
                // An empty cart in a guest session ends that session; the activity finishes only
                // when routeToLoginIfNeeded returns true for the cart destination.
                if (accountAPI.isGuestSession() &&
                    this.cartActivity.cart?.reservations.isNullOrEmpty()
                ) {
                    accountAPI.closeGuestSession()
                    if (routeToLoginIfNeeded(cartActivity, R.id.nav_cart)) {
                        cartActivity.finish()
                    }
                }
            }

            4 -> {
                // Only the first reservation is read; an empty list or any null along the chain
                // leaves the email empty.
                val email = (p1 as ReservationPassResponse).reservations?.firstOrNull()?.passInfo?.holderInfo?.email ?: ""
                this.cartActivity.guestCheckoutEmail = GuestCheckoutEmail(email, "")
            }

            else -> trackEcommerceEventAddPaymentInfo(cartActivity, p1 as ShoppingCart?)
        }
    }
}
