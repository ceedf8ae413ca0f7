/*
 * Reads one PassTab's reservations for the view model's account from local database flows,
 * optionally after requesting a sync. For the Upcoming, Past and Cancelled tabs it page-filters
 * the list and groups it by year. Every call ends by publishing a CellState of tab, list and
 * orders into the view model's mutable UI state. Thank stores the arguments and runs this function
 * when invoked.
 */
package app.reservation

import app.entity.ReservationKind
import app.passes.PassTab
import app.search.ui2.filterByPage
import app.search.ui2.groupByYear
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.updateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

suspend fun loadReservationsJob(
    cache: Boolean,
    display: PassTab,
    reservationViewModel: ReservationViewModel
) {
    // A null accountId still produces a tag through orEmpty(), so the queries below run either
    // way.
    val tag = reservationViewModel.accountId.orEmpty()
    val database = reservationViewModel.database
    // The sync request comes before any flow is read. Passing cache as false skips it.
    if (cache) SyncService.shared().syncReservationsAndPasses()

    var reservations: MutableList<Any> = mutableListOf()
    var orders: Map<Any, Any> = emptyMap()
    when (display) {
        PassTab.Upcoming, PassTab.Past -> {
            // Each emission overwrites orders, so the last value collected wins. The empty catch
            // ends the flow quietly on error and keeps whatever was collected so far, the empty
            // map if nothing was.
            database.ratingDao().getOrders(tag)
                .catch { }
                .collect { orders = it as Map<Any, Any> }

            database.reservationRepository().listReservations(tag)
                .catch { }
                .collect { reservations = it.toMutableList() }
        }

        PassTab.Cancelled -> {
            var cancelledReservations = mutableListOf<Any>()
            var closureReservations = mutableListOf<Any>()
            val cancelled =
                database.reservationRepository()
                    .observeReservations(ReservationKind.CANCELLED_RESERVATIONS, tag)
            cancelled
                .catch { }
                .collect { cancelledReservations = it.toMutableList() }

            database.reservationRepository()
                .observeReservations(ReservationKind.CLOSURE_RESERVATIONS, tag)
                .catch { }
                .collect { closureReservations = it.toMutableList() }
            // Cancelled entries come first, then closures. For example, two cancelled and one
            // closure give three items in that order.
            reservations = (cancelledReservations + closureReservations).toMutableList()
        }

        PassTab.Rating -> {
            database.ratingDao().loadRatings(tag)
                .catch { }
                .collect { reservations = it.toMutableList() }
        }

        else -> {

        }
    }
    // The Rating tab and unmatched tabs skip filtering and grouping. Their list is published as
    // collected, and orders stays empty for every tab except Upcoming and Past.
    if (display == PassTab.Upcoming || display == PassTab.Past || display == PassTab.Cancelled) {
        // The unchecked cast assumes every collected item is a ReservationBase. Null results from
        // filterByPage are dropped.
        reservations = filterByPage(
            reservations as List<ReservationBase>,
            display
        ).filterNotNull().toMutableList()

        // Pending offline OCC payments are listed with the upcoming reservations before grouping
        if (display == PassTab.Upcoming) {
            // These are added after filterByPage, so the page filter never sees them. Only entries
            // whose type equals "OCC" are added.
            reservations.addAll(PendingPaymentPreference.pendingList.filter { it.type == "OCC" })
        }

        // The second argument is true for Past and Cancelled and false for Upcoming.
        reservations = groupByYear(
            reservations,
            display != PassTab.Upcoming
        ).toMutableList()
    }
    reservationViewModel.updateState(reservationViewModel.mutableUiState, CellState(display, reservations, orders))
}

/** Loads [display] into the state of [viewModel], syncing first when [cache] is set (see [loadReservationsJob]). */
class Thank(
    private val cache: Boolean,
    private val display: PassTab,
    private val viewModel: ReservationViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadReservationsJob(cache, display, viewModel)
}
