/*
 * Rebuilds a CacheKey from a Parcel read in a fixed order: the key, a count, then that many
 * key-value pairs. Null strings are turned into empty ones.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable

class CacheKeyCreator : Parcelable.Creator<CacheKey> {
    override fun createFromParcel(source: Parcel): CacheKey {
        val key = source.readString().orEmpty()
        val count = source.readInt()
        val extras = LinkedHashMap<String, String>(count)
        repeat(count) { extras[source.readString().orEmpty()] = source.readString().orEmpty() }
        return CacheKey(key, extras)
    }

    override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
}
