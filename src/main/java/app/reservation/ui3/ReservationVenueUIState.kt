/*
 * Immutable snapshot of the reservation venue screen. Only the two loading flags are required, and
 * every other field starts empty, null or false, so changes are made with copy. orderReservation
 * is exposed as a plain JVM field through @JvmField.
 */
package app.reservation.ui3

import booking.list.CartLineRow
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour

data class ReservationVenueUIState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String? = null,
    @JvmField val orderReservation: ReservationBase? = null,
    val facility: TicketFacility? = null,
    val tour: Tour? = null,
    val ratingReview: RatingReview? = null,
    val screenMainName: String = "",
    val screenSubName: String = "",
    val previewImageUrl: String? = null,
    val paymentSummary: List<CartLineRow> = emptyList(),
    val showModifyCancel: Boolean = false
)
