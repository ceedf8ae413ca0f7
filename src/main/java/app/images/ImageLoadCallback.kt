package app.images

/** Told how loading an image into a view ended. */
interface ImageLoadCallback {
    fun onSuccess()

    fun onError(e: Exception?)
}
