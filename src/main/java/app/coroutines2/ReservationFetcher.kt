/*
 * Fetches data for a ReservationViewModel by building a flow from an API call wrapped in
 * handleErrors with an error action, then collecting that flow into the view model. Kind 0
 * requests reservation ratings and any other kind requests the reservation by reservationId;
 * refresh goes to both calls.
 */
package app.coroutines2

import app.collectors.CollectorDispatch
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.api.getOrderAPI
import com.seltalor.r1smobile.api.getRatingsReviewsAPI
import com.seltalor.r1smobile.api.base.handleErrors

class ReservationFetcher(
  private val kind: Int,
  private val reservationId: String,
  private val refresh: Boolean,
  private val viewModel: ReservationViewModel,
) {
  suspend fun fetch() {
    val flow =
      when (kind) {
        0 ->
          handleErrors(
            getRatingsReviewsAPI().getReservationRatings(refresh),
            ViewModelErrorLogger(18),
          )
        else ->
          handleErrors(
            getOrderAPI().getReservation(reservationId, refresh),
            TicketsErrorAction(viewModel, 2),
          )
      }
    // Kind is tested a second time here, so each collector is paired with the flow built for the
    // same kind above.
    when (kind) {
      0 -> flow.collect(CollectorDispatch(22, viewModel, reservationId))
      else -> flow.collect(TicketsCollector(viewModel, refresh, 1))
    }
  }
}
