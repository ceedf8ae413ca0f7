/*
 * Media result whose two collections both default to null, so JSON without those keys still
 * decodes; it also implements Java serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class MediaResult(
    val cyravia: Map<String, List<EntityMediaItem>>? = null,
    val facility: List<EntityMediaItem>? = null
): java.io.Serializable
