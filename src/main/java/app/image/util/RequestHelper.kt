package app.image.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import T8.i0_2

internal val defaultOptions = e4.c_2()

/**
 * Returns false for the first mode in [e4.i_2.e] and true for the second. For the third mode it
 * returns true only when `A.a` is unset and [e4.i_2.v] is an [f4.c_2].
 */
fun e4.i_2.isReadyForDisplay(): Boolean {
    return when (e.ordinal) {
        0 -> false
        1 -> true
        2 -> A.a == null && v is f4.c_2
        else -> throw NoWhenBranchMatchedException()
    }
}

internal fun e4.i_2.loadDrawableResource(@DrawableRes resId: Int?): Drawable? {
    // A null or zero resource ID yields no drawable, but any other ID that fails to resolve throws
    // instead of returning null.
    if (resId == null || resId == 0) return null
    return i0_2.b(a, resId)
        ?: throw IllegalStateException("Invalid resource ID: $resId")
}
