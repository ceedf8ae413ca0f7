/*
 * Models a late-release payload: the current and next campground releases and a site list.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys take the defaults, so decoding tolerates partial payloads.
 */
@Serializable
data class LateRelease(
    @SerialName("current_release")
    val currentRelease: CampgroundRelease? = null,
    @SerialName("next_release")
    val nextRelease: CampgroundRelease? = null,
    @SerialName("sites")
    val sites: List<Site>? = emptyList()
) : java.io.Serializable
