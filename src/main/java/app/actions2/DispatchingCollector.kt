/*
 * Drives the ticket screen's load once the tour list arrives. A kind 11 collector stores the
 * matching tour, requests the reserved tickets and collects them with a new collector of kind 12.
 * That second collector writes the tickets, one QR bitmap per ticket and the holder's name into
 * state, then hands the current page to LambdaDispatcher kind 7. Errors of the ticket request go
 * to ApiErrorCallback kind 3. The facility id is read from the view model's state, and it is empty
 * if no facility is stored yet.
 */
package app.actions2

import android.graphics.Bitmap
import app.callbacks2.LambdaDispatcher
import app.reservation.torsatia.ApiErrorCallback
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.ui2.assignAvailabilityTimes
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.GetTicketsResponse
import com.seltalor.r1smobile.model.Ticket
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.Tour
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The timed-entry ticket screen's chain after the facility: kind 11 takes the facility's tours,
 * keeps the reservation's tour and loads the reserved tickets; any other kind takes those tickets
 * and renders one QR code each.
 */
class DispatchingCollector(
    private val viewModel: TorsaTiaTicketViewModel,
    private val reservationKey: String,
    private val tourId: String?,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            11 -> {
                // A null list, or no tour with a matching tourId, leaves tour null, and that null
                // still replaces any earlier tour.
                val tour = (value as List<Tour>?)?.firstOrNull { it.tourId == tourId }
                viewModel._state.update { it.copy(tour = tour) }
                val facilityId = viewModel._state.value.facility?.facilityId.orEmpty()
                torsaTiaAPI.getReservedTickets(facilityId, reservationKey)
                    .handleErrors(ApiErrorCallback(viewModel, 3))
                    .collect(DispatchingCollector(viewModel, reservationKey, tourId, 12))
            }
            else -> {
                // A null response counts as no tickets, so it goes to showErrorState before any
                // state is written here.
                val tickets = (value as GetTicketsResponse?)?.tickets.orEmpty()
                if (tickets.isEmpty()) {
                    viewModel.showErrorState()
                    return
                }
                val account = accountAPI.getSavedAccountData()
                // Used only when the first ticket carries no holder name.
                val fallbackName = "${account?.firstName} ${account?.lastName}"
                viewModel._state.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        tickets = tickets,
                        qrBitmaps = tickets.map { ticket -> qrBitmap(ticket) },
                        customerName = tickets.first().ticketHolderName ?: fallbackName,
                    )
                }
                // Runs after the state update, so the dispatcher sees the new tickets together
                // with the current page.
                LambdaDispatcher(viewModel, 7).invoke(viewModel._state.value.currentPage)
            }
        }
    }

    companion object {
        /** The tours with their available times of the day. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildFacilityState(tours: List<Tour>, availabilities: List<*>): ArrayList<Tour> =
            assignAvailabilityTimes(tours, availabilities as List<TicketsDailyAvailability>)

        /** The ticket's QR code (its qrString, else "TIC|" and its id), black on white; null if it cannot be encoded. */
        @JvmStatic
        fun qrBitmap(ticket: Ticket): Bitmap? = try {
            // Encodes a 190 by 190 pixel code with a one-module margin. For example, ticket 42
            // with no qrString encodes "TIC|42".
            val matrix = QRCodeWriter().encode(
                ticket.qrString ?: "TIC|${ticket.ticketId}", BarcodeFormat.QR_CODE, 190, 190,
                mapOf(EncodeHintType.MARGIN to 1),
            )
            // Pixels are row-major: index i maps to x = i % width and y = i / width. Set modules
            // become opaque black (0xFF000000) and the rest opaque white (-1).
            val pixels = IntArray(matrix.width * matrix.height) { i ->
                if (matrix.get(i % matrix.width, i / matrix.width)) -0x1000000 else -1
            }
            Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            // An encoding failure gives a null bitmap for that one ticket instead of failing the
            // whole list.
            null
        }
    }
}
