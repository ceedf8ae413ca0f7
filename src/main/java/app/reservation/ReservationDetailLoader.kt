/*
 * Sends a detail navigation for a pending item, picked by an integer view type.
 * ReservationDetailLoader holds the view model, item and view type and makes the call when
 * invoked.
 */
package app.reservation

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import kotlinx.coroutines.CoroutineScope

suspend fun loadReservationDetail(
    viewType: Int,
    viewModel: ReservationViewModel,
    item: Any
) {
    // Only 0 opens the lottery, through the item's urlDetail. Any other value, for example 5,
    // treats the item as an OfflinePayment. A mismatched item type fails the cast.
    if (viewType == 0) {
        viewModel.eventChannel.send(NavigationToLottery(url = (item as OrderLottery).urlDetail))
    } else {
        viewModel.eventChannel.send(NavigationToReservationPendingDetail((item as OfflinePayment)))
    }
}

/** Sends the navigation of [viewType] for [item] (see [loadReservationDetail]). */
class ReservationDetailLoader(
    private val viewModel: ReservationViewModel,
    private val item: Any,
    private val viewType: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadReservationDetail(viewType, viewModel, item)
}
