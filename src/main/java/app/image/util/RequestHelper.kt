@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.image.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import coil.request.DefaultRequestOptions
import coil.request.ImageRequest
import coil.size.DisplaySizeResolver

internal val defaultOptions = DefaultRequestOptions()

/**
 * Returns false for [coil.size.Precision.EXACT] and true for INEXACT. For AUTOMATIC it returns true
 * only when no size resolver was set on the request and [ImageRequest.sizeResolver] is a
 * [DisplaySizeResolver].
 */
fun ImageRequest.isReadyForDisplay(): Boolean {
    return when (precision.ordinal) {
        0 -> false
        1 -> true
        2 -> defined.sizeResolver == null && sizeResolver is DisplaySizeResolver
        else -> throw NoWhenBranchMatchedException()
    }
}

internal fun ImageRequest.loadDrawableResource(@DrawableRes resId: Int?): Drawable? {
    // A null or zero resource ID yields no drawable, but any other ID that fails to resolve throws
    // instead of returning null.
    if (resId == null || resId == 0) return null
    return AppCompatResources.getDrawable(context, resId)
        ?: throw IllegalStateException("Invalid resource ID: $resId")
}
