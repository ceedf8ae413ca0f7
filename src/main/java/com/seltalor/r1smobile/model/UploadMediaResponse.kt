/*
 * Models a media upload reply: an optional ExternalMediaResponse under the key external_media,
 * plus an optional error string.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadMediaResponse(

    @SerialName("external_media")
    var externalMedia: ExternalMediaResponse? = null,

    var error: String? = null
)
