/*
 * Returns a value chosen by kind: 0 and 1 both give the context's cache directory after calling
 * mkdirs on it, while 2 and all other kinds call H.g_2.b with B_2.b or B_2.a.
 */
package app.cache

import ab.B_2
import android.content.Context
import java.io.File

// Supplies the cache directory or one of the context-bound files, depending on the kind.
class CacheDirProvider(
    private val context: Context,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // A null cacheDir throws IllegalStateException instead of returning.
                val cacheDir: File = checkNotNull(context.cacheDir) { "cacheDir == null" }
                cacheDir.mkdirs()
                return cacheDir
            }
            1 -> {
                val cacheDir: File = checkNotNull(context.cacheDir) { "cacheDir == null" }
                cacheDir.mkdirs()
                return cacheDir
            }
            2 -> return H.g_2.b(context, B_2.b)
            else -> return H.g_2.b(context, B_2.a)
        }
    }
}
