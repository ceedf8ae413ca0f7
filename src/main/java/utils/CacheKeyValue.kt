package utils

import com.seltalor.r1smobile.api.cache.Cache

/** The cached text stored under [url] + [separator] + [cacheId], or null. */
fun cache_key_value(url: String, separator: String, cacheId: String, cache: Cache): String? = cache.get(url + separator + cacheId)
