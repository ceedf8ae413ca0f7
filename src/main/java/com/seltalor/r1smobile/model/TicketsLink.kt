/*
 * Describes a titled link with URL, type, deactivation flag and string dates, read from snake_case
 * JSON keys and Java-serializable.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Every field defaults to null, so JSON objects lacking any key still decode.
 */
@KSerializable
data class TicketsLink (
    @SerialName("created_date")
    val createdDate: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("is_deactivated")
    val isDeactivated: Boolean? = null,
    @SerialName("link_id")
    val linkId: String? = null,
    @SerialName("link_type")
    val linkType: String? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("updated_date")
    val updatedDate: String? = null,
    @SerialName("url")
    val url: String? = null
) : Serializable
