/*
 * Holds an optional media result decoded from JSON, null when absent; also Java-serializable.
 */
package com.seltalor.r1smobile.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FacilityMediaResponse(
    val result: MediaResult? = null
) : java.io.Serializable
