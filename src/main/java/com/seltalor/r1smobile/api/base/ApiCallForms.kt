package com.seltalor.r1smobile.api.base

import app.search.ui2.StringUtils
import com.seltalor.r1smobile.api.cache.Cache

// Kept: the api helpers call StringUtils.cacheKey(url, separator, cacheId, cache) as written; no Cache member takes a separator.
fun StringUtils.cacheKey(url: String, separator: String, cacheId: String, cache: Cache): String? = cache.get(url + separator + cacheId)

// Kept: GetVenueRequest calls StringUtils.buildErrorMessage(prefix, error) as written; no member joins a prefix and an error.
fun StringUtils.buildErrorMessage(prefix: String, error: Throwable): String = prefix + error
