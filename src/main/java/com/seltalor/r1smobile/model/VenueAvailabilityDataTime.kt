/*
 * Models one availability time slot whose text form depends on the length of its start time.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VenueAvailabilityDataTime(
    @SerialName("start_time")
    var startTime: String? = null,
    var reserved: Int? = null
) : java.io.Serializable {
    override fun toString(): String {
        // Null counts as length zero, so null yields "" and values of three characters or fewer
        // are returned unchanged.
        return if ((startTime?.length ?: 0) > 3) {
            timeDescription(startTime).toString()
        } else {
            startTime ?: ""
        }
    }
}
