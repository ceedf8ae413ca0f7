/*
 * Holds what the reservation detail screen shows, with defaults that start in the loading state.
 * The companion's helper lets Java collectors fold loaded values into a copy by their runtime
 * type.
 */
package app.reservation.torsatia

import booking.list.CartLineRow
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour

/** The detail screen of a ticket or timed-entry reservation (see [ReservationViewModel]). */
data class ReservationDetailUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    @JvmField val orderReservation: ReservationBase? = null,
    val facility: TicketFacility? = null,
    val selectedTour: Tour? = null,
    val headerHtml: String? = null,
    val screenMainName: String = "",
    val screenSubName: String = "",
    val paymentSummary: List<CartLineRow> = emptyList(),
    val numberOfTickets: Int = 0,
    val isTorsaTiaTicketActive: Boolean = false,
    val hasLiveBattleTickets: Boolean = false,
    val battleLotteryList: List<Any?> = emptyList(),
    val battleLotteryListErrorReceipt: Any? = null,
    val isTicketLottery: Boolean = false,
    val showRefundButton: Boolean = false,
    val showModifyCancel: Boolean = false,
    val previewImageUrl: String? = null,
) {
    /**
     * A read-only alias of selectedTour.
     */
    val tour: Tour? get() = selectedTour

    companion object {
        /** The Java collectors' copy: sets the loading flag and takes each loaded value among [values] by its type. */
        @JvmStatic
        fun copy(state: ReservationDetailUiState, loading: Boolean, vararg values: Any?): ReservationDetailUiState {
            // Every call clears the refreshing flag, whatever the loading value is.
            var result = state.copy(isLoading = loading, isRefreshing = false)
            // A later value of the same type wins, so copy(s, false, facilityA, facilityB) keeps
            // facilityB. Any String becomes previewImageUrl, and nulls and other types are
            // skipped.
            for (value in values) result = when (value) {
                is ReservationBase -> result.copy(orderReservation = value)
                is TicketFacility -> result.copy(facility = value)
                is Tour -> result.copy(selectedTour = value)
                is String -> result.copy(previewImageUrl = value)
                else -> result
            }
            return result
        }
    }
}
