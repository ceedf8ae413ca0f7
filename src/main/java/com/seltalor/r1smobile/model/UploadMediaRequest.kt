/*
 * Holds the metadata for a media upload, serialized with snake_case keys for mime_type, file_name
 * and photo_type.
 */
package com.seltalor.r1smobile.model

import java.io.File
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The file field is routed through FileSerializer because kotlinx.serialization has no built-in
 * serializer for java.io.File; every field is mutable and defaults to null.
 */
@Serializable
data class UploadMediaRequest(

    var title: String? = null,

    @Serializable(with = FileSerializer::class)
    var file: File? = null,

    @SerialName("mime_type")
    var mimeType: String? = null,

    @SerialName("file_name")
    var fileName: String? = null,

    @SerialName("photo_type")
    var photoType: String? = null,
)
