/*
 * Pairs an optional title with its paragraph strings; either may be null when missing.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class FacilityTitleParagraphs( val title: String? = null,
                                   val paragraphs: List<String>? = null) : java.io.Serializable
