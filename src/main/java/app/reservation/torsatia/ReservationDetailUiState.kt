package app.reservation.torsatia

import booking.list.CartLineRow
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour

/** The detail screen of a ticket or timed-entry reservation (see [ReservationViewModel]). */
data class ReservationDetailUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val orderReservation: ReservationBase? = null,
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
) {
    val tour: Tour? get() = selectedTour
}
