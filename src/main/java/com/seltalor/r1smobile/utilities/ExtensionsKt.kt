@file:JvmMultifileClass
@file:JvmName("ExtensionsKt")

package com.seltalor.r1smobile.utilities

import android.widget.ImageView
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.mediaAPI
import kotlin.jvm.internal.Ref
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.request.MediaPrimaryImage

/**
 * Fetches the primary image of an entity, shows it in [imageView] when one is given
 * and reports the outcome to [onError] or [onSuccess]
 */
fun fetchShowPrimaryEntityImage(
    entityId: String?,
    entityType: String?,
    usePreview: Boolean,
    imageView: ImageView?,
    onError: ((message: String) -> Unit),
    onSuccess: ((binId: String?) -> Unit)
) {
    CoroutineScope(Dispatchers.Main).launch {
        var primaryImage: MediaPrimaryImage? = null
        var apiError: ApiError? = null
        getCampgroundMediaApi().mediaPrimaryImage(entityId, entityType, usePreview)
            .handleErrors { error, throwable ->
                LogHelper.print("fetchShowPrimaryEntityImage", "Error get primary image: $error throwable: $throwable")
                apiError = error
            }.collect {
                primaryImage = it
            }

        if (imageView != null) {
            loadFromPicasso(imageView, primaryImage?.urlPrimary)
        }

        val image = primaryImage
        if (image == null) {
            onError(apiError?.message ?: "Unknown error")
        } else {
            onSuccess(image.urlPrimary)
        }
    }
}

/**
 * Loads the preview image of the first search result, or the fallback image when there is none
 */
fun ImageView.loadEntityImage(searchRequest: SearchRequestData) {
    CoroutineScope(Dispatchers.Main).launch {
        getSearchAPI().search(searchRequest, true).handleErrors { _, _ ->
            displayFallbackImage(this@loadEntityImage)
        }.collect {
            val results = it.results
            if (!results.isNullOrEmpty()) {
                loadFromPicasso(this@loadEntityImage, results[0].previewImageUrl)
            } else {
                displayFallbackImage(this@loadEntityImage)
            }
        }
    }
}

/**
 * Loads the preview image of the first search result for a reservation location,
 * or the fallback image when there is none
 */
fun ImageView.loadReservationLocationImage(searchRequest: SearchRequestData) {
    CoroutineScope(Dispatchers.Main).launch {
        getSearchAPI().search(searchRequest, true).handleErrors { _, _ ->
            displayFallbackImage(this@loadReservationLocationImage)
        }.collect {
            val results = it.results
            if (!results.isNullOrEmpty()) {
                loadFromPicasso(this@loadReservationLocationImage, results[0].previewImageUrl)
            } else {
                displayFallbackImage(this@loadReservationLocationImage)
            }
        }
    }
}

fun getCampgroundMediaApi() = mediaAPI

/**
 * Shows the entity's primary image in the view, or the fallback image when it has none.
 */
fun ImageView.fetchShowPrimaryEntityImage(entityId: String, entityType: String, shouldResizeImage: Boolean) {
    fetchShowPrimaryEntityImage(entityId, entityType, shouldResizeImage, this, { displayFallbackImage(this) }, {})
}

fun handleLoadEntityImageError(imageView: ImageView, apiError: ApiError?, throwable: Throwable?) {
    displayFallbackImage(imageView)
}

fun handleLoadReservationImageError(imageView: ImageView, apiError: ApiError?, throwable: Throwable?) {
    displayFallbackImage(imageView)
}

@Suppress("UNCHECKED_CAST")
fun handleFetchPrimaryImageError(errorRef: Ref.ObjectRef<*>, apiError: ApiError?, throwable: Throwable?) {
    LogHelper.print("fetchShowPrimaryEntityImage", "Error get primary image: $apiError throwable: $throwable")
    (errorRef as Ref.ObjectRef<ApiError?>).element = apiError
}

/**
 * Loads the entity's media, shows its primary image in [imageView] and hands the media to [onMedia]; a failure goes
 * to [onError].
 */
fun fetchShowPrimaryEntityImage(
    activity: android.app.Activity?,
    entityId: String?,
    entityType: String,
    imageView: ImageView?,
    onMedia: (EntityMediaResponse?) -> Any,
    onError: (ApiError?, Throwable?) -> Any?
) {
    CoroutineScope(Dispatchers.Main).launch {
        getCampgroundMediaApi().mediaPrimaryImage(entityId, entityType, false)
            .handleErrors { error, throwable -> onError(error, throwable) }
            .collect { image ->
                if (activity.takeIfSafe() == null) return@collect
                imageView?.let { loadFromPicasso(it, image?.urlPrimary) }
                onMedia(image?.mediaResponse)
            }
    }
}
