package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.utilities.LogHelper

/** The answer cached under [url] and [cacheId] decoded as [T], or null when absent or unreadable. */
inline fun <reified T> captureResponseFromCache(cache: Cache?, url: String, cacheId: String, tag: String?, requestId: String?): T? =
    cache?.get(url + "_" + cacheId)
        ?.let { runCatching { getDefaultSerializer().decodeFromString<T>(it) }.getOrNull() }
        ?.also { LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null) }
