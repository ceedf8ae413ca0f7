package app.reservation

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery

suspend fun loadReservationDetail(
    viewType: Int,
    viewModel: ReservationViewModel,
    item: Any
) {
    // View type 0 must carry an OrderLottery and any other type an OfflinePayment; a mismatch
    // throws ClassCastException.
    if (viewType == 0) {
        viewModel.eventChannel.send(NavigationToLottery((item as OrderLottery).urlDetail))
    } else {
        viewModel.eventChannel.send(NavigationToReservationPendingDetail((item as OfflinePayment)))
    }
}
