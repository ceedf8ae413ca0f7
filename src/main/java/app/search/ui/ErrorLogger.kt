package app.search.ui

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * Error handler for API flows that logs "$tag: message" through [LogHelper].
 * The ApiError message wins; the throwable message is used when the ApiError has none.
 */
class ErrorLogger(val tag: String) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(apiError: ApiError?, err: Throwable?) {
        LogHelper.print(tag, "$tag: ${apiError?.message ?: err?.message}")
    }
}
