package handlers

import androidx.lifecycle.viewModelScope
import app.coroutines2.ReservationViewModel
import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.launch

/** A failed facility request of the ticket reservation screen: the tour is still loaded. */
class ErrorHandler(
    private val viewModel: ReservationViewModel,
    private val forceRefresh: Boolean,
    private val kind: Int,
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        viewModel.viewModelScope.launch { viewModel.fetchTour(forceRefresh) }
    }
}
