package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.api.cache.Cache

object StringUtils {
    /** The body cached under [url] + [separator] + [id], or null when there is none. */
    fun readFromCache(url: String, separator: String, id: String?, cache: Cache?): String? =
        cache?.get(url + separator + id)

    fun concat(text: String, value: Any?): String = text + value
}
