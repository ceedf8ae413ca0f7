/*
 * Holds a tour note's title, description and numeric importance, decoded from JSON.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TourNote (
    val description: String,
    @SerialName("importance_level")
    val importanceLevel: Long,
    val title: String)
