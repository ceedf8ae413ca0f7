package app.lottery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun loadLotteryDetail(viewModel: PermitViewModel, permitId: String) {
    PermitViewModel.loadPermit(viewModel, permitId)
    PermitViewModel.loadAlerts(viewModel, permitId)
}

suspend fun loadLotteryDetailAndStopRefreshing(viewModel: PermitViewModel, permitId: String) {
    loadLotteryDetail(viewModel, permitId)
    // Clears the refresh flag only after both the permit and alerts loads return.
    viewModel.uiState.update { it.copy(isRefreshing = false) }
}

fun reloadLotteryDetail(viewModel: PermitViewModel, permitId: String) =
    viewModel.viewModelScope.launch { loadLotteryDetailAndStopRefreshing(viewModel, permitId) }
