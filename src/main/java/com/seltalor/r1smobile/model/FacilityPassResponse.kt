/*
 * Wraps one optional facility pass; a missing JSON key leaves it null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class FacilityPassResponse (
    val facility: FacilityPass? = null
) : JavaSerializable
