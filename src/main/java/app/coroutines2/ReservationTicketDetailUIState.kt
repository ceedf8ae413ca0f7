package app.coroutines2

import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour

/**
 * ReservationActionCallback joins screenMainName and screenSubName as "main, sub"; for example,
 * "Park" and "Loop A" become "Park, Loop A".
 */
data class ReservationTicketDetailUIState(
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
  val paymentSummary: List<Any>,
  val numberOfTickets: Int,
  val showModifyCancel: Boolean,
  val showRefundButton: Boolean,
)
