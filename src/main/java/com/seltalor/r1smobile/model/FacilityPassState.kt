/*
 * Groups a named list of facility passes; decoding requires both fields.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class FacilityPassState(
    val name: String,
    val passes: List<FacilityPass>
) : JavaSerializable
