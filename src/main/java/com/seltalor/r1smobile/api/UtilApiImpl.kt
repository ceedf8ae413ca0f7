package com.seltalor.r1smobile.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import b8.tryCancel
import com.seltalor.r1smobile.MyApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.channels.awaitClose
import app.error.a_2
import app.error.b_2

/**
 * This API provides methods to access the information about the Util APIs data.
 */
class UtilApiImpl {

    /**
     * Executes a test request and emits whether it succeeded
     */
    fun checkInternetConnection(): Flow<Boolean> = callbackFlow {
        val request = W7.a_2.b.a().k(8000).i(8000)
        // Only b_2 and a_2 results send a value. Any other result sends nothing.
        request.b { _, _, result ->
            when (result) {
                is b_2 -> { trySend(true) }
                is a_2 -> { trySend(false) }
            }
        }
        // Keeps the flow open until the collector cancels, then cancels the request.
        awaitClose { request.s().tryCancel() }
    }

    /**
     * Callbacks run on the main looper. With a null context, neither callback runs.
     */
    fun hasInternetConnection(
        context: Context? = MyApplication.getAppContext(),
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        W7.a_2.b.a().k(8000).i(8000)
            .b { _, _, result ->
                when (result) {
                    is b_2 -> { context?.mainLooper?.let {
                        Handler(it).post { onSuccess() }
                    } }
                    is a_2 -> { context?.mainLooper?.let {
                        Handler(it).post { onError() }
                    } }
                }
            }
    }

    fun parseURL(
        url: String,
        params: List<Pair<String, Any?>>,
    ): String {
        val uriBuilder = Uri.parse(url).buildUpon()
        params.forEach { param ->
            val value = if (param.second != null) param.second.toString() else ""
            uriBuilder.appendQueryParameter(param.first, value)
        }
        return uriBuilder.build().toString()
    }

    /**
     * Takes the first value and cancels the flow, which cancels the request.
     */
    suspend fun hasInternetConnection(): Boolean = checkInternetConnection().firstOrNull() ?: false

}
