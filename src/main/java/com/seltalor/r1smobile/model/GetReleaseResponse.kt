/*
 * Holds one decoded release lookup: a count, the current and next CampgroundRelease, and
 * LateRelease values keyed by string.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * A missing late_releases key decodes to an empty map, while the other missing keys decode to
 * null.
 */
@Serializable
data class GetReleaseResponse(
    var count: Int? = null,
    @SerialName("current_release") var currentRelease: CampgroundRelease? = null,
    @SerialName("next_release") var nextRelease: CampgroundRelease? = null,
    @SerialName("late_releases") var lateReleases: Map<String, LateRelease>? = mapOf()
) : java.io.Serializable
