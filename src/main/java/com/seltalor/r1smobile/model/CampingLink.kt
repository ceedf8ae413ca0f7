/*
 * Describes one link record for kotlinx.serialization; SerialName maps the snake_case JSON keys
 * onto camelCase properties, while the other properties use their own names.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Null defaults make every key optional when decoding.
 */
@kotlinx.serialization.Serializable
data class CampingLink(
    @SerialName("created_date")
    var createdDate: String? = null,
    var description: String? = null,
    @SerialName("is_deactivated")
    var isDeactivated: Boolean? = null,
    @SerialName("link_id")
    var linkId: String? = null,
    @SerialName("link_type")
    var linkType: String? = null,
    var title: String? = null,
    @SerialName("updated_date")
    var updatedDate: String? = null,
    var url: String? = null
) : Serializable
