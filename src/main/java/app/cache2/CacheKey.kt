/*
 * Holds a cache lookup string plus string extras and flattens both into a Parcel; a reader has to
 * consume the key, the count, then that many key/value pairs, in this same order.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable

data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {

    companion object {
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR = CacheKeyCreator() as Parcelable.Creator<CacheKey>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        // Extras are written as a count followed by key/value string pairs.
        writeInt(extras.size)
        // Pair order follows the map's iteration order; for example, two extras write 2 and then
        // four strings.
        for ((entryKey, entryValue) in extras) {
            writeString(entryKey)
            writeString(entryValue)
        }
    }

    override fun describeContents() = 0

    override fun toString() = "Key(key=$key, extras=$extras)"

}
