package app.callbacks3

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.launchEvent

/** Reacts to a failed request by launching one of the view model's events. */
class ErrorHandler(
    viewModel: ItemsViewModel,
    kind: Int
) : (ApiError?, Throwable?) -> Unit {

    @JvmField
    val kind: Int = kind

    @JvmField
    val viewModel: ItemsViewModel = viewModel

    override fun invoke(error: ApiError?, throwable: Throwable?) {
        // Kind 0 launches task code 2, every other kind code 0; error and throwable are ignored.
        when (kind) {
            0 -> viewModel.launchEvent(ItemsViewModelTask(viewModel, null, 2))
            else -> viewModel.launchEvent(ItemsViewModelTask(viewModel, null, 0))
        }
    }
}
