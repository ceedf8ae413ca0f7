package app.reservation.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The camping reservation's detail: the reservation, its campground and campsite, its payment summary and rating. */
class ReservationViewModel : ViewModel() {
    val uiState = MutableStateFlow(
        ReservationCampingDetailUIState(
            isLoading = true, isRefreshing = false, error = null, orderReservation = null, campground = null,
            campsite = null, ratingReview = null, campgroundSearchResultItem = null, screenMainName = "",
            screenSubName = "", previewImageUrl = null, paymentSummary = emptyList(), checkInOut = "",
            checkInTime = "", checkOutTime = "", primaryOccupant = "", numOccupants = "", numVehicles = "",
            primaryEquipment = null, contactPhone = null, showModifyCancel = false, showRefundButton = false,
        )
    )

    /** Loads reservation [reservationId] and its rating; [refresh] shows the pull-to-refresh state instead of the loader. */
    fun loadReservation(reservationId: String, refresh: Boolean) {
        uiState.update { it.copy(isLoading = !refresh, isRefreshing = refresh, error = null) }
        viewModelScope.launch { reservationLoadTask(1, reservationId, refresh, this@ReservationViewModel) }
        viewModelScope.launch { reservationLoadTask(0, reservationId, refresh, this@ReservationViewModel) }
    }
}
