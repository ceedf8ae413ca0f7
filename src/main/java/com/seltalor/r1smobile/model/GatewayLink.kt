/*
 * Maps one gateway link JSON object to properties through snake_case keys, and keeps both dates as
 * raw strings, unlike GatewayActivity.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * These fields are nullable and have no defaults, so they accept null values, but under default
 * Json settings their keys must still be present.
 */
@Serializable
data class GatewayLink(
    @SerialName("created_date")
    var createdDate: String?,
    @SerialName("description")
    var description: String?,
    @SerialName("is_deactivated")
    var isDeactivated: Boolean?,
    @SerialName("link_id")
    var linkId: String?,
    @SerialName("link_type")
    var linkType: String?,
    @SerialName("title")
    var title: String?,
    @SerialName("updated_date")
    var updatedDate: String?,
    @SerialName("url")
    var url: String?,
)
