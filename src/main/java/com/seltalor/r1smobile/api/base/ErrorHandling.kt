/*
 * Lets callers write handleErrors(flow, handler) instead of flow.handleErrors(handler); both
 * arguments pass straight through.
 */
package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.flow.Flow

fun <T> handleErrors(flow: Flow<T>, errorHandler: ((error: ApiError?, throwable: Throwable?) -> Any?)? = null): Flow<T> =
    flow.handleErrors(errorHandler)
