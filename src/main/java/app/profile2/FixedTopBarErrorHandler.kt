package app.profile2

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.update

/**
 * Logs the failed profile image fetch and clears isLoading so the toolbar never stays in a loading
 * state.
 */
private class FixedTopBarErrorHandler(val viewModel: ProfileViewModel) : (ApiError, Throwable) -> Unit {
    override fun invoke(error: ApiError, throwable: Throwable) {
        LogHelper.print("FixedTopBarViewModel", "Error fetching profile image: $error")
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}

/**
 * Same recovery for a failed account data fetch.
 */
private class FixedTopBarAccountErrorHandler(val viewModel: ProfileViewModel) : (ApiError, Throwable) -> Unit {
    override fun invoke(error: ApiError, throwable: Throwable) {
        LogHelper.print("FixedTopBarViewModel", "Error fetching account data: $error")
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
