package app.media

import app.request.MediaPrimaryImage
import app.request.RequestFactory
import kotlinx.coroutines.flow.Flow

/** The media of an entity: its primary image and the whole media list. */
class MediaRequestFactory {
    @Suppress("UNCHECKED_CAST")
    fun createRequest(query: String, entityAssetType: String, isAsset: Boolean): Flow<MediaPrimaryImage> =
        RequestFactory().create(query, entityAssetType, isAsset) as Flow<MediaPrimaryImage>
}
