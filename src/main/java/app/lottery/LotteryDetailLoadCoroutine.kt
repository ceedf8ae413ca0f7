/*
 * Loads a permit's detail and its alerts one after the other, then clears the refreshing flag;
 * reloadLotteryDetail starts that sequence in the view model's scope and returns the Job.
 */
package app.lottery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch

/**
 * Each step suspends on the continuation handed to the view model, so the alerts load only after
 * the permit call resumes it.
 */
suspend fun loadLotteryDetail(viewModel: PermitViewModel, permitId: String) {
    suspendCoroutineUninterceptedOrReturn<Unit> { PermitViewModel.loadPermit(viewModel, permitId, it) }
    suspendCoroutineUninterceptedOrReturn<Unit> { PermitViewModel.loadAlerts(viewModel, permitId, it) }
}

suspend fun loadLotteryDetailAndStopRefreshing(viewModel: PermitViewModel, permitId: String) {
    loadLotteryDetail(viewModel, permitId)
    viewModel.uiState.update { it.copy(isRefreshing = false) }
}

fun reloadLotteryDetail(viewModel: PermitViewModel, permitId: String) =
    viewModel.viewModelScope.launch { loadLotteryDetailAndStopRefreshing(viewModel, permitId) }
