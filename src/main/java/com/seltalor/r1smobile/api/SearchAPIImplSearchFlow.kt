/*
 * Produces search results for a flow collector, serving a cached copy first and then doing a
 * network request. The URL built from the endpoint and parameters is the cache key, together with
 * cacheId. The network call always runs, even after a cache hit, so the cache gets refreshed. A
 * shared semaphore limits how many requests run at once. Failures surface to the collector as
 * ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.seltalor.r1smobile.utilities.StringUtils
import com.github.kittinunf.fuel.core.DataPart

internal suspend fun FlowCollector<SearchResultData>.searchAPIImplSearchFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    val url = endpoint.buildUrl(parameters)
    // Set on a cache hit so that the fresh network result updates the cache but is not emitted a
    // second time.
    var fetchedFromCache = false

    // ✅ جلب البيانات من الكاش (readFromCache ترجع String)
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            val cachedString = StringUtils.readFromCache(url, "_", cacheId, cache)
            
            // ✅ فك التشفير يدويًا باستخدام defaultSerializer
            val cachedData: SearchResultData? = cachedString?.let {
                // A cache entry that fails to decode is logged and treated as a miss.
                try { defaultSerializer.decodeFromString(SearchResultData.serializer(), it) }
                catch (e: Exception) { LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e"); null }
            }

            if (cachedData != null) {
                fetchedFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(cachedData)
            }
        }
    }

    var finalHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty header map becomes a new map, so the handler flag can always be added.
        if (customHeaders.isNullOrEmpty()) finalHeaders = LinkedHashMap()
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired before the try, so the finally block releases only a permit that was actually
    // taken, even when the cookie check or request throws.
    BaseAPI.requestSemaphore.acquire()
    
    // الإذن يُحرَّر قبل إرسال النتيجة إلى المُجمِّع
    val result: SearchResultData = try {
        if (!CookieManager.shared().configureCookiesIfNeeded())
            throw ApiError.cookiesFailure
            
        val response = api.request(
            endpoint, body, dataPart, parameters, finalHeaders, method, 
            tag, requestId, authenticationEnabled, // ✅ requestId يُرسل هنا
            timeout, timeoutRead
        )

        val code = response.statusCode
        // Redirect codes count as success too, so a 304 body is decoded like a 200 body.
        if (code in 200..399) {
            try {
                val mapper = api.mapper
                // ✅ تحويل بأمان باستخدام defaultSerializer و decodeFromString
                val data: SearchResultData = defaultSerializer.decodeFromString(SearchResultData.serializer(), response.bodyString)

                // ✅ حفظ في الكاش إذا لزم الأمر
                if (cacheId != null && method == Method.Get) {
                    val finalUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $finalUrl id: $cacheId", null)
                    api.cache?.storeInCache(response.bodyString, finalUrl, cacheId)
                }
                
                data
            } catch (e: Throwable) {
                // Decode errors and cache-store errors both surface as code 1001.
                throw ApiError(e.toString(), 1001)
            }
        } else {
            api.logError(tag, requestId, response)
            // When the response carries no error text, the fallback message is used with the HTTP
            // status code.
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // After a cache hit the collector receives only the cached value.
    if (!fetchedFromCache) { emit(result) }
}
