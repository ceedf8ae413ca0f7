/*
 * Pairs a primary image URL with its media response and fallback flag.
 */
package app.request

import com.seltalor.r1smobile.model.EntityMediaResponse

data class MediaPrimaryImage(
    val urlPrimary: String?,
    val mediaResponse: EntityMediaResponse?,
    val isFallback: Boolean,
)
