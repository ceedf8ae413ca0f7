/*
 * Holds the ticket screen's state. _state is public and FacilityCollector2 writes to it directly,
 * while readers use stateFlow; showErrorState also clears both loading flags.
 */
package app.reservation.torsatia

import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.model.Ticket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TorsaTiaTicketViewModel : ViewModel() {

    val _state = MutableStateFlow(ReservationViewTorsaTiaTicketUIState())
    val stateFlow: StateFlow<ReservationViewTorsaTiaTicketUIState> = _state.asStateFlow()

    fun showErrorState() {
        _state.update { it.copy(isLoading = false, isRefreshing = false, showError = true) }
    }

    /**
     * Returns an empty string when the index is out of range, no facility is loaded, or no guest
     * type matches the ticket's id. Example: index 3 in a list of 2 tickets gives an empty string.
     */
    fun getGuestTypeName(index: Int, tickets: List<Ticket>): String {
        val reference = tickets.getOrNull(index)
        if (reference != null) {
            val type = _state.value.facility?.guestTypes?.find { it.guestTypeId == reference.guestTypeId }
            return type?.type.orEmpty()
        }
        return ""
    }

}
