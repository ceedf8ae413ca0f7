/*
 * Describes one external media record decoded from JSON with kotlinx.serialization, mapping
 * snake_case keys onto camelCase properties through @SerialName.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still decodes;
 * only createdDate passes through a custom serializer into a Date, while updatedDate, height and
 * width stay raw strings.
 */
@Serializable
data class ExternalMediaResponse(

    @SerialName("account_id")
    var accountId: String? = null,

    @SerialName("content_length")
    var contentLength: Long? = null,

    @SerialName("created_date")
    @Serializable(with = UTCDateSerializer::class)
    var createdDate: Date? = null,

    var description: String? = null,
    var entity: String? = null,

    @SerialName("entity_id")
    var entityId: String? = null,

    @SerialName("entity_type")
    var entityType: String? = null,

    @SerialName("external_media_id")
    var externalMediaId: String? = null,

    var height: String? = null,

    @SerialName("media_type")
    var mediaType: String? = null,

    @SerialName("mime_type")
    var mimeType: String? = null,

    @SerialName("photo_type")
    var photoType: String? = null,

    @SerialName("sub_title")
    var subTitle: String? = null,

    var title: String? = null,
    @SerialName("updated_date")
    var updatedDate: String? = null,

    var url: String? = null,

    @SerialName("url_x2")
    var urlX2: String? = null,

    var width: String? = null,
    var error: String? = null,
)
