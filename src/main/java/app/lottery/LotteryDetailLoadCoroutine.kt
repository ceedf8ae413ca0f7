package app.lottery

import kotlinx.coroutines.flow.update

suspend fun loadLotteryDetail(viewModel: PermitViewModel, permitId: String) {
    PermitViewModel.loadPermit(viewModel, permitId)
    PermitViewModel.loadAlerts(viewModel, permitId)
}

suspend fun loadLotteryDetailAndStopRefreshing(viewModel: PermitViewModel, permitId: String) {
    loadLotteryDetail(viewModel, permitId)
    // Clears the refresh flag only after both the permit and alerts loads return.
    viewModel.uiState.update { it.copy(isRefreshing = false) }
}
