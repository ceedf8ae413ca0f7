/*
 * Keeps string entries, usually serialized JSON, as private app files named by a hash of the cache
 * name and key. Reads go through get, which turns a missing, unreadable or blank file into null.
 * Typed lookups build a "type_resId" key and decode it with the default serializer. Writes go
 * through put, and storeInCache logs rather than throws on failure.
 */
package com.seltalor.r1smobile.api.cache

import android.content.Context
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.MyApplication
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import java.io.FileInputStream
import java.io.IOException

class Cache(private val cacheName: String, private val context: Context = MyApplication.appContext) {

    /**
     * For cacheName "users" and key "a", the file is named by the decimal hashCode of "users-a",
     * so keys with equal hashes share a file.
     */
    private fun hashKey(key: String): String =
        "$cacheName-$key".hashCode().toString()

    /**
     * A missing file throws and is caught, so a miss returns null rather than failing.
     */
    operator fun get(key: String?): String? {
        key ?: return null
        try {
            val h: String = hashKey(key)
            val f: FileInputStream? = context.openFileInput(h)
            if(f != null) {
                // lines are joined without separators
                return f.bufferedReader().use { it.lineSequence().fold("") { acc, line -> acc + line } }.let {
                    if (it.isBlank()) null else it
                }
            }
        } catch (error: Exception) {
            // a missing or unreadable entry counts as not cached
        }
        return null
    }

    /**
     * Decode failures are logged and give null, the same as a miss.
     */
    inline fun <reified obj> getFromCache(type: String, resId: String): obj? {
        get("${type}_$resId")?.let { responseString ->
            try {
                return getDefaultSerializer().decodeFromString<obj>(responseString)
            } catch (error: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $error")
            }
        }
        return null
    }

    /** The raw entry stored under [key], or null. */
    fun getFromCache(key: String): String? = get(key)

    /** The entry stored under [key] decoded as [obj], or null on a miss or a parse failure. */
    @JvmName("getDecodedFromCache")
    inline fun <reified obj> getFromCache(key: String): obj? =
        get(key)?.let { runCatching { getDefaultSerializer().decodeFromString<obj>(it) }.getOrNull() }

    @JvmName("getEntryFromCache")
    fun getFromCache(type: String, resId: String): String? = get("${type}_$resId")

    fun cacheKey(key: String): String? = get(key)

    fun <T> getFromCache(type: String, resId: String, serializer: KSerializer<T>): T? = getFromCache(serializer, type, resId)

    /**
     * Parse failures return null silently, without logging.
     */
    fun <T> getFromCache(serializer: KSerializer<T>, type: String, resId: String): T? =
        get("${type}_$resId")?.let { runCatching { getDefaultSerializer().decodeFromString(serializer, it) }.getOrNull() }

    @Throws(IOException::class)
    fun put(key: String, value: String?) {
        // Null or blank values are never written, so an existing entry stays as it was.
        if(value != null && !value.isBlank()){
            val h: String = hashKey(key)
            // MODE_PRIVATE replaces any earlier contents of the file.
            context.openFileOutput(h, Context.MODE_PRIVATE)?.use { fos ->
                fos.flush()
                fos.write(value.toByteArray())
                fos.close()
            }
        }
    }

    fun storeInCache(json: String, type: String, resId: String) {
        try {
            put("${type}_$resId", json)
        }
        catch (error: Exception){
            LogHelper.print("Cache: $cacheName", "error caching response: $error",null)
        }
    }

    companion object{
        /**
         * Removes every file in the app's private files directory, not only those of one cache.
         */
        fun deleteCache() {
            MyApplication.appContext.fileList()?.forEach {
                MyApplication.appContext.deleteFile(it)
            }
        }
    }
}
