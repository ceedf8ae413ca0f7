/*
 * Carries out an action on one reservation. Kind 0 deletes its order, and any other kind fetches
 * its pass reservation and opens it for editing. Both paths wrap the API flow with handleErrors,
 * log failures under the cart review tag, and collect the flow within this suspend call.
 */
package app.cart

import android.util.Log
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.parkPassAPI
import com.seltalor.r1smobile.model.ReservationBase

private const val TAG = "CartReviewActivity"

private suspend fun reservationActionCoroutine(
    i: Int,
    reservationBase: ReservationBase,
    cartReviewActivity: CartReviewActivity,
) {
        if (i == 0) {
            // On failure the user also sees a toast, and a successful deletion is only logged.
            var deleteOrderFlow = cartAPI.deleteOrder(reservationBase.reservationId).handleErrors { _, throwable ->
                Log.e(TAG, null, throwable)
                cartReviewActivity.toast(cartReviewActivity.getString(com.seltalor.r1smobile.R.string.cart_edit_could_not_start))
            }
            deleteOrderFlow.collect {
                Log.d("setCartData", "deleted")
            }
        } else {
            // The inventory type is lowercased for the request, and a null type becomes an empty
            // string.
            var passReservationFlow = parkPassAPI.getPassReservation(
                reservationBase.inventoryType.orEmpty().lowercase(),
                reservationBase.reservationId,
            ).handleErrors { _, throwable -> Log.e(TAG, "Failed to refresh reservation after failing contact", throwable) }
            passReservationFlow.collect {
                Log.d("setCartData", "editing")
                // Each reservation the flow emits is passed to editItem.
                cartReviewActivity.editItem(it)
            }
        }
}

/** Deletes the reservation from the cart (kind 0), or refreshes its pass reservation (any other kind). */
class ReservationActionCoroutine(
    private val reservationBase: ReservationBase,
    private val cartReviewActivity: CartReviewActivity,
    private val kind: Int = 0,
) {
    suspend fun run() = reservationActionCoroutine(kind, reservationBase, cartReviewActivity)
}
