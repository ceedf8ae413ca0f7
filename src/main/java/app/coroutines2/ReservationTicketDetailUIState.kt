/*
 * Immutable state for the reservation ticket detail UI, with a masked copy helper for Java callers
 * and a second spelling of the type name.
 */
package app.coroutines2

import booking.list.CartLineRow
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour

data class ReservationTicketDetailUiState(
  val isLoading: Boolean,
  val isRefreshing: Boolean,
  val error: String?,
  val orderReservation: ReservationBase?,
  val facility: TicketFacility?,
  val tour: Tour?,
  val ratingReview: RatingReview?,
  val screenMainName: String,
  val screenSubName: String,
  val previewImageUrl: String?,
  val paymentSummary: List<CartLineRow>,
  val numberOfTickets: Int,
  val showModifyCancel: Boolean,
  val showRefundButton: Boolean,
) {
  companion object {
    /**
     * The copy that the Java collectors call: the values of every field but isRefreshing and
     * error, in field order, and a mask whose set bits keep the current value of that field.
     */
    @JvmStatic
    @JvmName("copy\$default")
    fun copyDefault(
      state: ReservationTicketDetailUiState, isLoading: Boolean, orderReservation: ReservationBase?,
      facility: TicketFacility?, tour: Tour?, ratingReview: RatingReview?, screenMainName: String?,
      screenSubName: String?, previewImageUrl: String?, paymentSummary: List<CartLineRow>?,
      numberOfTickets: Int, showModifyCancel: Boolean, showRefundButton: Boolean, mask: Int,
    ): ReservationTicketDetailUiState {
      // Bit n of mask stands for the nth constructor field, counting from 0 for isLoading; only
      // bits 0 to 13 are read, so higher bits have no effect.
      fun keep(bit: Int) = (mask and (1 shl bit)) != 0
      // Where a bit is clear, the passed value is used. The exceptions are isRefreshing and error,
      // which have no parameter and reset to false and null. A null name or a null payment list
      // becomes empty. Example: mask 6 sets bits 1 and 2, so isRefreshing and error are kept and
      // every other field comes from the arguments, while mask 0 resets both.
      return ReservationTicketDetailUiState(
        if (keep(0)) state.isLoading else isLoading,
        if (keep(1)) state.isRefreshing else false,
        if (keep(2)) state.error else null,
        if (keep(3)) state.orderReservation else orderReservation,
        if (keep(4)) state.facility else facility,
        if (keep(5)) state.tour else tour,
        if (keep(6)) state.ratingReview else ratingReview,
        if (keep(7)) state.screenMainName else screenMainName.orEmpty(),
        if (keep(8)) state.screenSubName else screenSubName.orEmpty(),
        if (keep(9)) state.previewImageUrl else previewImageUrl,
        if (keep(10)) state.paymentSummary else paymentSummary.orEmpty(),
        if (keep(11)) state.numberOfTickets else numberOfTickets,
        if (keep(12)) state.showModifyCancel else showModifyCancel,
        if (keep(13)) state.showRefundButton else showRefundButton,
      )
    }
  }
}

/**
 * Lets the callbacks in this package use the UIState spelling; both names refer to the same class.
 */
typealias ReservationTicketDetailUIState = ReservationTicketDetailUiState
