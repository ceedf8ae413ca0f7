package app.imageloader

import android.content.Context
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.seltalor.r1smobile.MyApplication
import app.imagebuilder.ImageLoaderBuilder

/**
 * The app's image loader: loads a URL or a drawable id into an ImageView through [loader], passing each
 * request through [transformer] first.
 */
class ImageLoader(
    val context: Context,
    private val loader: coil.ImageLoader,
    private val transformer: RequestTransformer,
) {

    fun load(data: Any?): RequestCreator = RequestCreator(data)

    inner class RequestCreator(private val data: Any?) {
        fun into(view: ImageView, callback: Callback?) {
            val request = ImageRequest.Builder(context)
                .data(data)
                .target(view)
                .listener(object : ImageRequest.Listener {
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        callback?.onSuccess()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        callback?.onError(result.throwable)
                    }
                })
                .build()
            loader.enqueue(transformer.transformRequest(request))
        }
    }

    interface Callback {
        fun onSuccess()

        fun onError(e: Throwable)
    }

    companion object {
        private var instance: ImageLoader? = null

        /** The loader set for the running application; one set for an earlier application counts as none. */
        @JvmStatic
        var singleton: ImageLoader?
            get() = instance?.takeIf { it.context === MyApplication.mContext }
            set(value) {
                instance = value
            }

        @JvmStatic
        fun get(): ImageLoader = synchronized(ImageLoader::class.java) {
            singleton ?: ImageLoaderBuilder(MyApplication.mContext).build().also { singleton = it }
        }
    }
}
