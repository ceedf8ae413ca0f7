package handlers

import app.reservation.torsatia.ReservationViewModel
import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.flow.update

/** A failed facility request of the reservation detail: the loading and refresh indicators stop. */
class FacilityErrorHandler(
    private val viewModel: ReservationViewModel,
    private val forceRefresh: Boolean,
    private val kind: Int,
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        viewModel.state.update { it.copy(isLoading = false, isRefreshing = false) }
    }
}
