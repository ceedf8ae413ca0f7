/*
 * Helpers for image loading: closing quietly, guessing a MIME type from a URL, spotting asset file
 * URIs, turning a Coil dimension into pixels, and shared bitmap configs.
 */
package app.image.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import coil.size.Dimension
import coil.size.Scale
import okhttp3.Headers
import java.io.Closeable

fun <T : Closeable> T.closeQuietly() {
    // RuntimeExceptions are rethrown; only other exceptions from close are dropped.
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (ignored: Exception) {
    }
}

internal fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url.isNullOrBlank()) return null

    val extension = url.substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', "")

    return getMimeTypeFromExtension(extension)
}

fun Uri.isAssetUri(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
}


fun Dimension.resolveDimension(scale: Scale) = if (this is Dimension.Pixels) {
    px
} else {
    // Non-pixel dimensions map by Scale ordinal: the first constant gives Int.MIN_VALUE and the
    // second gives Int.MAX_VALUE.
    when (scale.ordinal) {
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> throw NoWhenBranchMatchedException()
    }
}

val stringCache = Headers.Builder().build()

val safeConfigs = arrayOf(
    Bitmap.Config.ARGB_8888,
    Bitmap.Config.RGBA_F16
)

@get:RequiresApi(Build.VERSION_CODES.O)
val hardwareConfig =  Bitmap.Config.HARDWARE
