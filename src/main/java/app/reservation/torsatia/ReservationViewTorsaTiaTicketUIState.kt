/*
 * Holds everything the ticket screen renders as one immutable value, which view models replace
 * through copy; isLoading starts true, so a fresh state reads as loading.
 */
package app.reservation.torsatia

import android.graphics.Bitmap
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.Ticket
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour

/**
 * ticketDescription and googleWalletToken are body properties that mirror currentGuestType and
 * currentGooglePassLink, so they are left out of copy, equals and toString.
 */
data class ReservationViewTorsaTiaTicketUIState(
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
    val currentGooglePassLink: String? = null,
) {
    /** The guest type of the ticket shown. */
    val ticketDescription: String get() = currentGuestType

    /** The Google Wallet link of the ticket shown. */
    val googleWalletToken: String? get() = currentGooglePassLink
}
