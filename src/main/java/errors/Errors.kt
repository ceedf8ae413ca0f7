package errors

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * The message shown when a request of the v2 API fails.
 */
fun errorMessageFromV2(): String = MyApplication.appContext.getString(R.string.our_server_overloaded)

/**
 * Logs a failed request; [kind] tells which request it was.
 */
class ErrorCallbacks(private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("ErrorCallbacks", "request $kind failed: $error $throwable")
    }
}
