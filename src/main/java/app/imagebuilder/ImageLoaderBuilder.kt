/*
 * Turns the settings gathered in its fields into a coil loader wrapped in the app's ImageLoader. A
 * null memoryCache or bitmapConfig is skipped, so coil keeps its own default for it.
 */
package app.imagebuilder

import android.content.Context
import android.graphics.Bitmap
import app.imageloader.ImageLoader
import app.imageloader.RequestTransformer
import coil.memory.MemoryCache

/** Collects the settings of an [ImageLoader]; each one left unset keeps coil's default. */
class ImageLoaderBuilder(context: Context) {
    /**
     * ImageLoader.singleton only returns a loader whose context is MyApplication.mContext, so the
     * application context is kept here.
     */
    private val context: Context = context.applicationContext
    var memoryCache: MemoryCache? = null
    var transformer: RequestTransformer? = null
    var bitmapConfig: Bitmap.Config? = null

    fun build(): ImageLoader {
        val builder = coil.ImageLoader.Builder(context)
        memoryCache?.let { builder.memoryCache(it) }
        bitmapConfig?.let { builder.bitmapConfig(it) }
        // With no transformer set, an identity transformer sends each request on unchanged.
        return ImageLoader(context, builder.build(), transformer ?: RequestTransformer { it })
    }
}
