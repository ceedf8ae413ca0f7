/*
 * Backs a reservations screen and holds its database, account id and cell state. onItemClicked
 * sorts a clicked object first by class, then by annual-pass flag, inventory type or payment type,
 * and launches one lambda with a numeric variant. onReviewClicked builds a review path and
 * launches a URL check. eventChannel is exposed as eventFlow for collectors.
 */
package app.callback

import app.database.DatabaseProvider
import androidx.lifecycle.ViewModel
import app.actions.CartCoroutine
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.permitReservationType
import com.seltalor.r1smobile.model.torsaTiaReservationType
import com.seltalor.r1smobile.model.lorroVioReservationType
import com.seltalor.r1smobile.model.venueReservationType
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import reservations.ui.ReservationActionListener
import java.util.Locale

class ReservationsViewModel : ViewModel(), ReservationActionListener {
    val database: R1SDatabase = DatabaseProvider.getDatabase()

    val accountId = accountAPI.accountID

    /**
     * The initial state is PermitTypeRow, and state exposes this same flow read-only.
     */
    val stateFlow = MutableStateFlow<CellState>(PermitTypeRow)

    val state: StateFlow<CellState> = stateFlow

    internal val eventChannel = Channel<Any>()
    /**
     * receiveAsFlow delivers each event to only one collector, and nothing is replayed to later
     * subscribers.
     */
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Runs CartCoroutine for this model and the query inside the caller's coroutine.
     */
    suspend fun searchReservations(query: String) {
        CartCoroutine(this, query).invoke(null)
    }

    override fun onItemClicked(item: Any) {
        if (item is ReservationPass) {
            launchEvent { ItemSyncLambda(0, this@ReservationsViewModel, item)() }
        } else if (item is ReservationBase) {
            // Annual passes always take variant 1, whatever their inventory type.
            if (item.isAnnualPass) {
                launchEvent { ItemSyncLambda(1, this@ReservationsViewModel, item)() }
            } else {
                // A null order id is passed on as an empty string.
                val itemOrderId = item.orderId ?: ""
                val reservationId = item.reservationId
                val inventoryType =
                    "" + item.inventoryType?.uppercase(Locale.getDefault())
                if (inventoryType.startsWith("CAMPING")) {
                    launchEvent {
                        DetailFetchLambda(0, this@ReservationsViewModel, reservationId)()
                    }
                } else if (inventoryType.startsWith("TICKET", ignoreCase = true)) {
                    launchEvent {
                        DetailFetchLambda(1, this@ReservationsViewModel, reservationId)()
                    }
                } else if (inventoryType.startsWith(torsaTiaReservationType, ignoreCase = true)) {
                    launchEvent {
                        DetailFetchLambda(2, this@ReservationsViewModel, reservationId)()
                    }
                } else if (inventoryType.equals(lorroVioReservationType, ignoreCase = true)) {
                    launchEvent {
                        DetailFetchLambda(3, this@ReservationsViewModel, reservationId)()
                    }
                } else if (inventoryType.startsWith(venueReservationType, ignoreCase = true)) {
                    launchEvent {
                        DetailFetchLambda(4, this@ReservationsViewModel, reservationId)()
                    }
                } else if (inventoryType.equals(permitReservationType, ignoreCase = true)) {
                    launchEvent {
                        ReservationPathLambda(0, this@ReservationsViewModel, itemOrderId, reservationId)()
                    }
                } else {
                    launchEvent {
                        ReservationPathLambda(1, this@ReservationsViewModel, itemOrderId, reservationId)()
                    }
                }
            }
        } else if (item is OrderLottery) {
            launchEvent { ItemSyncLambda(2, this@ReservationsViewModel, item)() }
        } else if (item is OfflinePayment) {
            // An offline payment whose type is neither "OCC" nor "OAP" launches nothing.
            if (item.type == "OCC") {
                launchEvent { ItemSyncLambda(3, this@ReservationsViewModel, item)() }
            } else if (item.type == "OAP") {
                launchEvent { ItemSyncLambda(4, this@ReservationsViewModel, item)() }
            }
        }
    }

    override fun onReviewClicked(item: Any) {
        if (item is ReservationBase) {
            // With orderId "A1" and reservationId "R2", the path is
            // "/account/orders/A1/reservations/R2/review/rating". Clicks on items of any other
            // class are ignored.
            val path =
                "/account/orders/" + item.orderId + "/reservations/" + item.reservationId + "/review/rating"
            launchEvent { UrlCheckLambda(path)() }
        }
    }
}
