/*
 * Three error callbacks, each taking an optional ApiError and Throwable, that clear loading flags
 * in the view model's shared uiState; they differ in which flags they reset and whether they keep
 * a message.
 */
package app.recarea

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.update

class RecareaDetailsErrorHandler(private val viewModel: SearchViewModel) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        // Only the ApiError's message is kept; a null error sets error to null, and the throwable
        // is ignored.
        viewModel.uiState.update { it.copy(isLoading = false, isRefreshing = false, error = error?.message) }
    }
}

class RecareaDetailsErrorHandler2(private val viewModel: SearchViewModel) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("RecareaDetailsViewModel", "getRecArea error: $error")
        // The error is logged but no message is stored, so the screen shows none.
        viewModel.uiState.update { it.copy(isLoading = false, isRefreshing = false) }
    }
}

class RecareaDetailsErrorHandler3(private val viewModel: SearchViewModel) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        // Leaves isLoading and isRefreshing unchanged.
        viewModel.uiState.update { it.copy(isEntitiesLoading = false) }
    }
}
