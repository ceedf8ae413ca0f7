package app.profile2

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.update

/**
 * Logs a failed fetch, kind 0 the account data and any other kind the profile image, and clears
 * isLoading so the toolbar never stays in a loading state.
 */
class FixedTopBarErrorHandler(val viewModel: ProfileViewModel, val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        val what = if (kind == 0) "account data" else "profile image"
        LogHelper.print("FixedTopBarViewModel", "Error fetching $what: $error")
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
