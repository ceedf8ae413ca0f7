/*
 * Sets up the shared HTTP client with its base URL and an interceptor, and sends broadcast
 * actions. The interceptor reads the LOADING_DATA_HANDLER marker that requestWithFlow adds and
 * strips it from the request. After the response, it broadcasts SHOW_LOADING_CONTENT_DATA_ERROR
 * only when the request carried the marker, the response error counts as a loading content data
 * error and the configuration enables showing it.
 */
package com.seltalor.r1smobile.api

import app.list.adapters.BroadcastSender
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.SingletonHolder
import http.ClientProvider
import http.error

class RestClient {
    private val sender = BroadcastSender()

    init {
        ClientProvider.client().apply {
            baseUrl = configuration.BASE_URL
            interceptors.add { next ->
                { request, response ->
                    // Requests marked with LOADING_DATA_HANDLER report loading content data errors
                    var loadingContentDataHandler = false
                    if (request.headers.keys.isNotEmpty()) {
                        for (key in request.headers.keys) {
                            if (key == "LOADING_DATA_HANDLER") {
                                loadingContentDataHandler = true
                                break
                            }
                        }
                        if (loadingContentDataHandler) {
                            // The marker is only a local flag, so it is removed before the request
                            // goes on through the chain.
                            request.headers.remove("LOADING_DATA_HANDLER")
                        }
                    }

                    val response = next(request, response)

                    // All three checks must pass, so unmarked requests never trigger the broadcast
                    // even with the same error.
                    if (ApiError.isLoadingContentDataError(response.error)&&
                        configuration.SHOW_LOADING_CONTENT_DATA) {
                        if (loadingContentDataHandler) {
                            this@RestClient.notify("SHOW_LOADING_CONTENT_DATA_ERROR")
                        }
                    }

                    response
                }
            }
        }
    }

    /** Called as the Application starts: points the shared client at the backend that the configuration names now. */
    fun init() {
        // The base URL is read again here, so a configuration change made after construction
        // reaches the client.
        ClientProvider.client().baseUrl = configuration.BASE_URL
    }

    fun notify(action: String) {
        sender.sendAction(action)
    }

    /**
     * Instances are made through SingletonHolder with the plain constructor, which runs the
     * interceptor setup above.
     */
    companion object: SingletonHolder<RestClient>(::RestClient)
}
