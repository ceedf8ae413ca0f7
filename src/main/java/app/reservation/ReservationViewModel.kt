/*
 * Turns clicks on reservation list items into navigation events and reloads tab data. An item is
 * matched first by its class and, for reservations, by its upper-cased inventory type. The match
 * becomes a suspending action that launchEvent runs, and that action posts a target on
 * eventChannel, which the UI reads through events. setState publishes a loading state, records the
 * tab, and runs the load on the IO dispatcher.
 */
package app.reservation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.permitReservationType
import com.seltalor.r1smobile.model.torsaTiaReservationType
import com.seltalor.r1smobile.model.lorroVioReservationType
import com.seltalor.r1smobile.model.venueReservationType
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.updateState
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import tabs.PassTab
import reservations.ui.ReservationActionListener
import java.util.Locale

class ReservationViewModel: ViewModel(), ReservationActionListener {
    val database = DatabaseProvider.getDatabase()
    val accountId = accountAPI.accountID
    /**
     * The tab last passed to setState, compared on the next call to skip reloading the same tab.
     */
    var currentState: PassTab = PassTab.None
    val mutableUiState = MutableStateFlow<Any>(InitialUiState)
    val uiState = mutableUiState
    /**
     * A Channel built without a capacity is a rendezvous channel, so each send waits until a
     * collector of events takes the value.
     */
    val eventChannel = Channel<Any?>()
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val events = eventChannel.receiveAsFlow()

    override fun onItemClicked(item: Any) {
        when (item) {
            is ReservationBase -> {
                // A null order id becomes empty, so the path built later reads
                // "/account/orders//reservations/...".
                val orderId = item.orderId ?: ""
                val reservationId = item.reservationId
                // Prefixing "" turns a null inventoryType into the text "null" instead of a null,
                // so the checks below always run on a non-null string.
                val type = "" + item.inventoryType?.uppercase(Locale.getDefault())
                // Branches are tried in order. For example, a type containing both CAMPING and
                // TICKET takes the first branch, with kind 1. The lorroVio and permit branches
                // need a whole-string match; the others match a substring.
                when {
                    type.contains("CAMPING") -> {
                        // Each launcher branch passes the reservation id with its own kind, from 1
                        // to 5.
                        launchEvent(ReservationEventLauncher(this, reservationId, 1))
                    }

                    type.contains("TICKET", ignoreCase = true) -> {
                        launchEvent(ReservationEventLauncher(this, reservationId, 2))
                    }

                    type.contains(torsaTiaReservationType, ignoreCase = true) -> {
                        launchEvent(ReservationEventLauncher(this, reservationId, 3))
                    }

                    type.equals(lorroVioReservationType, ignoreCase = true) -> {
                        launchEvent(ReservationEventLauncher(this, reservationId, 4))
                    }

                    type.contains(venueReservationType, ignoreCase = true) -> {
                        launchEvent(ReservationEventLauncher(this, reservationId, 5))
                    }

                    type.equals(permitReservationType, ignoreCase = true) -> {
                        // Kind 0 makes ReservationEventGoto send the permit detail target.
                        launchEvent(ReservationEventGoto(this, orderId, reservationId, 0))
                    }

                    else -> {
                        // Every other type, including the "null" text from a missing inventory
                        // type, opens the generic reservation detail.
                        launchEvent(ReservationEventGoto(this, orderId, reservationId, 1))
                    }
                }
            }

            is OrderLottery -> {
                launchEvent(ReservationDetailLoader(this, item, 0))
            }

            is OfflinePayment -> {
                val orderType = item.type
                // Only offline payments of type "OCC" do anything; a click on any other payment is
                // ignored.
                if(orderType == "OCC") {
                    launchEvent(ReservationDetailLoader(this, item, 1))
                }
            }
        }
    }

    override fun onReviewClicked(item: Any) {
        when (item) {
            is ReservationBase -> {
                // Unlike onItemClicked, orderId is not defaulted here, so a null orderId is written as
                // "null" in the path.
                val url = "/account/orders/${item.orderId}/reservations/${item.reservationId}/review/rating"
                // Passes the review URL with kind 0 where the item branches pass a reservation id.
                launchEvent(ReservationEventLauncher(this, url, 0))
            }
        }
    }

    /**
     * Instance forms delegate to the companion function, which does the work.
     */
    fun setState(state: PassTab, filterOptions: Boolean = false, forceState: Boolean = false) =
        setState(this, state, filterOptions, forceState)

    /** Loads the current tab again, syncing with the server first when [reload] is set. */
    fun setReload(reload: Boolean) = setState(this, currentState, forceState = reload)

    companion object {
        // Skips the reload when the tab is unchanged, unless a refresh or a forced reload is asked for.
        fun setState(viewModel: ReservationViewModel, tab : PassTab, filterOptions: Boolean = false, forceState : Boolean = false) {
            // Example: calling setState with the current tab and both flags false does nothing. So
            // setReload(false) is a no-op, while setReload(true) always reloads.
            if(viewModel.currentState != tab || filterOptions || forceState) {
                // The loading state is published before the load starts, so the UI shows loading
                // first.
                viewModel.updateState(viewModel.mutableUiState, LoadingUiState(tab))
                // This is set before the launch, so a repeat call for the same tab while the load
                // runs is skipped.
                viewModel.currentState = tab
                // The block built by Thank runs in viewModelScope on Dispatchers.IO, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope
                    .launch(
                        Dispatchers.IO,
                        block = Thank(forceState, tab, viewModel)
                    )
            }
        }
    }
}
