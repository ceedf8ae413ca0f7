package app.image.util

import android.content.Context
import coil.request.ImageRequest

/** Builds the coil request of an image: [data] is applied by [applyDefaults]. */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)
    var data: Any? = null

    fun applyDefaults() {
        builder.data(data)
    }

    fun build(): ImageRequest = builder.build()
}
