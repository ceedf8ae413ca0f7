package app.coroutines2

import app.coroutines3.HomeViewModel
import app.coroutines3.MwAnnouncementsResetAction
import com.seltalor.r1smobile.api.getUtilApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The home screen's connection check: the result goes into the view model's state, then the
 * action, if any, runs.
 */
class ApiCallCoroutine(
    private val viewModel: HomeViewModel,
    private val action: MwAnnouncementsResetAction?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val connected = getUtilApi().hasInternetConnection()
        viewModel.uiState.update { it.copy(hasInternetConnection = connected, isCheckingConnection = false) }
        action?.invoke()
    }
}
