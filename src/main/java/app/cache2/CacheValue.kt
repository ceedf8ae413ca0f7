/*
 * Pairs a cached Bitmap with its string extras.
 */
package app.cache2

import android.graphics.Bitmap

data class CacheValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    override fun toString() = "Value(bitmap=$bitmap, extras=$extras)"
}
