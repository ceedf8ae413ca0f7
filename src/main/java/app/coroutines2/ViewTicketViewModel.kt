/*
 * Holds the ticket screen state and applies events to it. A load event marks the screen as loading
 * and hands off to ShareAction; a page change stores the page and hands off to LambdaDispatcher.
 * The lookup helpers read the facility already held in the state, so they return empty results
 * until it has been set.
 */
package app.coroutines2

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import app.callbacks2.LambdaDispatcher
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.Ticket
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The tickets of a ticket reservation, one QR code a ticket. */
data class ViewTicketState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val showError: Boolean = false,
    val orderReservation: ReservationBase? = null,
    val facility: TicketFacility? = null,
    val tour: Tour? = null,
    val tickets: List<Ticket> = emptyList(),
    val qrBitmaps: List<Bitmap?> = emptyList(),
    val customerName: String = "",
    val currentGuestType: String = "",
    val currentPage: Int = 0,
    val selectedTicketIndex: Int = 0,
    val holderName: String = "",
    val facilityImageUrl: String? = null,
    val selectedIndex: Int = 0,
    val googleWalletUrl: String? = null,
)

typealias ViewTicketUiState = ViewTicketState

sealed class TicketEvent {
    data class LoadTicket(val reservationId: String, val isRefresh: Boolean, val showLoading: Boolean) : TicketEvent()
    data class PageChanged(val page: Int) : TicketEvent()
}

class ViewTicketViewModel : ViewModel() {
    /**
     * stateFlow, state and uiState are one object: state is the read-only type, and uiState is a
     * getter that returns the mutable flow.
     */
    val stateFlow = MutableStateFlow(ViewTicketState())
    val state: StateFlow<ViewTicketState> = stateFlow
    val uiState get() = stateFlow

    fun handleEvent(event: TicketEvent) {
        when (event) {
            is TicketEvent.LoadTicket -> {
                // Loading shows when it is asked for or when no tickets are held yet, so a refresh
                // over shown tickets keeps them on screen; any earlier error is cleared.
                stateFlow.update { it.copy(isRefreshing = event.isRefresh, isLoading = event.showLoading || it.tickets.isEmpty(), showError = false) }
                ShareAction(this, event.reservationId, 0).invoke()
            }
            is TicketEvent.PageChanged -> {
                stateFlow.update { it.copy(currentPage = event.page) }
                LambdaDispatcher(this, 4).invoke(event.page)
            }
        }
    }

    fun showNoTickets() {
        // Tickets and their QR bitmaps are emptied together, which keeps the two lists in step.
        stateFlow.update { it.copy(isLoading = false, isRefreshing = false, showError = true, tickets = emptyList(), qrBitmaps = emptyList()) }
    }

    /** The guest type of tickets[index] from the facility's guest types, "" when unknown. */
    fun guestTypeName(index: Int, tickets: List<Ticket>): String {
        val ticket = tickets.getOrNull(index) ?: return ""
        // Matches on guestTypeId; a missing index, facility or match gives "".
        return stateFlow.value.facility?.guestTypes?.find { it.guestTypeId == ticket.guestTypeId }?.type.orEmpty()
    }

    /** The facility's primary picture (else its first), for a ticket that exists. */
    fun getFacilityImageUrl(index: Int, tickets: List<Ticket>): String? {
        if (tickets.getOrNull(index) == null) return null
        val media = stateFlow.value.facility?.assetMedia.orEmpty()
        // Only isPrimary == true counts as primary, and no media gives null. The index only has to
        // exist, since every ticket gets the same picture.
        return (media.firstOrNull { it.isPrimary == true } ?: media.firstOrNull())?.url
    }
}
