package app.callbacks2

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/** Error handler of a request whose failure is only logged (kind 18: review votes and alerts). */
class DefaultErrorHandler(private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("DefaultErrorHandler", "request failed: ${error?.message}", throwable as? Exception)
    }
}
