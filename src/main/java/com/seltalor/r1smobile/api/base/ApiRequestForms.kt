package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.model.ApiError

/** The cached text stored under [key] + "_" + [type], or null. */
fun Cache.get(key: String, type: String): String? = get(key + "_" + type)

inline fun <reified T> Cache.getFromCache(url: CharSequence, id: String): T? = getFromCache<T>(url.toString(), id)

@JvmName("apiErrorWithReason")
fun ApiError(reason: String, code: Int, unit: Array<Unit>? = null): ApiError = com.seltalor.r1smobile.model.ApiError(reason, code)
