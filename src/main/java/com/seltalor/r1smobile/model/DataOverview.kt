/*
 * JSON model of optional text paragraphs, null when the key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class DataOverview(
    val paragraphs: List<String>? = null
)
