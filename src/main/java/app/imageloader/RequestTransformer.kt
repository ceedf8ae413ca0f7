package app.imageloader

import coil.request.ImageRequest

/** Changes each request before it is sent. */
fun interface RequestTransformer {
    fun transformRequest(request: ImageRequest): ImageRequest
}
