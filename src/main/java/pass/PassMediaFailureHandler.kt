package pass

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/** Logs a failed load of a pass page's media; the page keeps its placeholder image. */
class PassMediaFailureHandler(private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, cause: Throwable?) {
        LogHelper.print("PassMedia", "media $kind: ${error?.message ?: cause?.message}")
    }
}
