package app.recarea

import com.seltalor.r1smobile.model.ApiError

/**
 * Error handler of the rec-area loads, by kind: 0 the rec-area search (the message is shown),
 * 1 the gateway (only logged), any other kind the child entities (only their spinner stops).
 */
class RecAreaErrorHandler(private val viewModel: SearchViewModel, private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) = when (kind) {
        0 -> RecareaDetailsErrorHandler(viewModel)(error, throwable)
        1 -> RecareaDetailsErrorHandler2(viewModel)(error, throwable)
        else -> RecareaDetailsErrorHandler3(viewModel)(error, throwable)
    }
}
