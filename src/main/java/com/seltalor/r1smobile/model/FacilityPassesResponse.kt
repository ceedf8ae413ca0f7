/*
 * Wraps a list of facility passes, null when facilities is missing.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class FacilityPassesResponse(val facilities: List<FacilityPass>? = null) : java.io.Serializable
