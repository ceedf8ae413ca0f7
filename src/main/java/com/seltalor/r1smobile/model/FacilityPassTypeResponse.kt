/*
 * Wraps the pass types read from the JSON key pass_types; null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class FacilityPassTypeResponse(@SerialName("pass_types")val passTypes:List<ActivityPassType>? = null): java.io.Serializable{
}
