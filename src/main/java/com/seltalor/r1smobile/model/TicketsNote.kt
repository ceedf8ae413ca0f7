/*
 * Serializable note holding an optional description, an optional title and an importance level
 * read from the "importance_level" key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketsNote(
    val description: String? = null,
    @SerialName("importance_level")
    val importanceLevel: Int? = null,
    val title: String? = null
)
