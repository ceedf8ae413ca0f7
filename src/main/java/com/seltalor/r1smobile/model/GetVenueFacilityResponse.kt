/*
 * Carries one optional venue facility, null by default, in a serializable response.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GetVenueFacilityResponse(
    var facility: VenueFacility? = null,
) : Serializable {
}
