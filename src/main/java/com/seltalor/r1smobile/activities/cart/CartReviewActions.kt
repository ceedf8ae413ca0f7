package com.seltalor.r1smobile.activities.cart

import android.app.AlertDialog
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** A result of the backend or its error. */
sealed class Payload<out T, out E> {
    data class Success<T>(val v: T) : Payload<T, Nothing>()

    data class Error<E>(val e: E) : Payload<Nothing, E>()
}

/** The search of the cart screen, with each answer or error as a Payload. */
object searchApi {
    fun search(request: SearchRequestData, context: Context): Flow<Payload<SearchResultData, ApiError>> =
        searchAPI.search(request, false)
            .map<SearchResultData, Payload<SearchResultData, ApiError>> { Payload.Success(it) }
            .catch { emit(Payload.Error(it as? ApiError ?: ApiError(it.message ?: "", 0))) }
}

/**
 * Runs one cart action: the screen is told an action is in progress, then that the cart changed
 * (when isLoadCart) or that the action failed.
 */
fun CartReviewActivity.performCartActions(
    timed: Boolean,
    action: String,
    inventoryType: String,
    isLoadCart: Boolean = true,
    block: suspend () -> Unit,
) {
    lifecycleScope.launch {
        CartTimerManager.emit(CartTimerEvent.CartInProgress)
        try {
            block()
            if (isLoadCart) CartTimerManager.emit(CartTimerEvent.CartQuantityUpdated)
        } catch (e: Exception) {
            LogHelper.print("performCartActions", "$action $inventoryType timed=$timed: $e")
            CartTimerManager.emit(CartTimerEvent.Error)
        }
    }
}

/** An alert with the message; closing it runs onDismiss. */
fun presentErrorWithOptions(context: Context, title: String, message: String, options: ArrayList<String>, onDismiss: () -> Unit) {
    AlertDialog.Builder(context, R.style.DialogTheme)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(options.firstOrNull() ?: "OK") { _, _ -> onDismiss() }
        .setOnCancelListener { onDismiss() }
        .create()
        .show()
}
