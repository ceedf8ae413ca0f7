/*
 * Checks connectivity with a GET to configuration.BASE_URL that has 8-second connect and read
 * timeouts. The check comes as a Flow, as a suspend call built on that Flow, or as callbacks
 * posted to the main thread. A helper appends query parameters to a URL.
 */
package com.seltalor.r1smobile.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result
import com.seltalor.r1smobile.MyApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.channels.awaitClose

/**
 * This API provides methods to access the information about the Util APIs data.
 */
class UtilApiImpl {

    /**
     * Executes a test request and emits whether it succeeded
     */
    fun checkInternetConnection(): Flow<Boolean> = callbackFlow {
        val request = Fuel.get(configuration.BASE_URL).timeout(8000).timeoutRead(8000)
        // Only success and failure results send a value.
        val running = request.response { _, _, result ->
            when (result) {
                is Result.Success -> { trySend(true) }
                is Result.Failure -> { trySend(false) }
            }
        }
        // The flow stays open after sending, so callers take the first value. Closing it cancels
        // the pending request.
        awaitClose { running.cancel() }
    }

    fun hasInternetConnection(
        context: Context? = MyApplication.getAppContext(),
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        Fuel.get(configuration.BASE_URL).timeout(8000).timeoutRead(8000)
            .response { _, _, result ->
                when (result) {
                    is Result.Success -> { context?.mainLooper?.let {
                        Handler(it).post { onSuccess() }
                    } }
                    is Result.Failure -> { context?.mainLooper?.let {
                        Handler(it).post { onError() }
                    } }
                }
            }
    }

    fun parseURL(
        url: String,
        params: List<*>,
    ): String {
        val uriBuilder = Uri.parse(url).buildUpon()
        // Elements that are not Pairs are skipped, and null values become empty strings, e.g.
        // ("q", null) appends "q=".
        params.filterIsInstance<Pair<*, *>>().forEach { param ->
            val value = if (param.second != null) param.second.toString() else ""
            uriBuilder.appendQueryParameter(param.first.toString(), value)
        }
        return uriBuilder.build().toString()
    }

    /**
     * Takes the first emitted result and then cancels the flow. It returns false only if the flow
     * ends without a value.
     */
    suspend fun hasInternetConnection(): Boolean = checkInternetConnection().firstOrNull() ?: false

}
