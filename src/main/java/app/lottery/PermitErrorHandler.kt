/*
 * Error callbacks for permit requests that log the ApiError and Throwable, either of which may be
 * null, then reset the matching loading flags in uiState so the screen stops showing progress.
 */
package app.lottery

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.flow.update

class PermitErrorHandler(private val viewModel: PermitViewModel) : (ApiError?, Throwable?) -> Unit {
    /**
     * The kind argument is not stored, so this builds the same handler as the primary constructor.
     */
    constructor(viewModel: PermitViewModel, kind: Int) : this(viewModel)

    override fun invoke(e: ApiError?, thr: Throwable?) {
        LogHelper.print("LotteryDetailViewModel", "getPermit Error e: $e, thr:$thr")
        viewModel.uiState.update { it.copy(isRefreshing = false, isLoading = false) }
    }
}

class PermitGeolocationErrorHandler(private val viewModel: PermitViewModel) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(e: ApiError?, thr: Throwable?) {
        LogHelper.print("LotteryDetailViewModel", "getPermitGeolocation Error e: $e, thr:$thr")
        // launchEvent is used since this callback is not a suspend function, while events.emit is
        // called inside the block it runs.
        viewModel.launchEvent { viewModel.events.emit(ShowErrorInModalEvent) }
        viewModel.uiState.update { it.copy(isEnterLotteryLoading = false) }
    }
}
