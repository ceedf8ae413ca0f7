package passes

import app.recarea.SearchViewModel
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Gateway
import kotlinx.coroutines.flow.update

/** A failed gateway search: the screen leaves its loading state and keeps the gateway. */
class ViewStateHandler(
    private val viewModel: SearchViewModel,
    private val gateway: Gateway,
    private val isCoordinateSearch: Boolean,
) : (ApiError?, Throwable?) -> Any? {
    override fun invoke(error: ApiError?, throwable: Throwable?): Any? {
        viewModel.uiState.update { it.copy(isLoading = false, isEntitiesLoading = false, gateway = gateway) }
        return null
    }
}
