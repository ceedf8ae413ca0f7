/*
 * Logs an ApiError or Throwable under a view-model tag chosen by kind, then stores a result in the
 * shared errorRef cell for the caller to read after invoke. Kinds 0 to 4 store the ApiError
 * itself, even when it is null.
 */
package app.search.ui

import app.account.PasswordResetErrorMapper
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.jvm.internal.Ref

class ErrorHandler(
    private val errorRef: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : Function2<ApiError?, Throwable?, Unit> {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        when (kind) {
            0 -> {
                // The ApiError message is preferred, with the throwable's message as the fallback;
                // with neither, the log shows null.
                val message = error?.message ?: throwable?.message
                LogHelper.print("UnlockWalletViewModel", "Error challenge -> $message")
                errorRef.element = error
            }
            1 -> {
                LogHelper.print("CampgroundListViewModel", "geoSearch error: ${error?.message}, throwable: $throwable")
                errorRef.element = error
            }
            2 -> {
                LogHelper.print("CampgroundListViewModel", "search error: ${error?.message}, throwable: $throwable")
                errorRef.element = error
            }
            3 -> {
                LogHelper.print("TourListViewModel", "search error: ${error?.message}, throwable: $throwable")
                errorRef.element = error
            }
            4 -> {
                LogHelper.print("TourListViewModel", "geoSearch error: ${error?.message}, throwable: $throwable")
                errorRef.element = error
            }
            else -> {
                // A null error maps from an empty message, and the mapped value is stored instead
                // of the ApiError.
                val message = error?.message ?: ""
                errorRef.element = PasswordResetErrorMapper.fromMessage(message)
            }
        }
    }
}
