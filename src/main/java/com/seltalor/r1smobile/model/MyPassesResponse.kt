/*
 * Holds reservation passes and facility passes; either list may be null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class MyPassesResponse(
    val passes: List<ReservationPass>?,
    val facilities: List<FacilityPass>?,
) : java.io.Serializable
