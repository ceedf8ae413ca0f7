/*
 * Routes an API failure callback to one of three error handlers, choosing the handler by kind and
 * passing it the stored target.
 */
package com.seltalor.r1smobile.utilities

import android.widget.ImageView
import com.seltalor.r1smobile.model.ApiError
import kotlin.jvm.internal.Ref

class ApiErrorCallback(@JvmField val target: Any, @JvmField val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(apiError: ApiError?, throwable: Throwable?) {
        // Any kind other than 0 or 1 takes the ObjectRef branch, and a target of the wrong type
        // throws ClassCastException.
        when (kind) {
            0 -> handleLoadEntityImageError(target as ImageView, apiError, throwable)
            1 -> handleLoadReservationImageError(target as ImageView, apiError, throwable)
            else -> handleFetchPrimaryImageError(target as Ref.ObjectRef<*>, apiError, throwable)
        }
    }
}
