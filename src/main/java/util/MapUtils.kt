package util

import com.seltalor.r1smobile.api.cache.Cache

object MapUtils {
    /** The cached text stored under [url] + [separator] + [cacheId], or null. */
    fun stringOrNull(url: String, separator: String, cacheId: String, cache: Cache): String? = cache.get(url + separator + cacheId)
}
