/*
 * Carries one display price string, mapped from the JSON key display_price, and is also
 * Java-serializable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityPassDivision (
    @SerialName("display_price")
    val displayPrice: String?,
) : java.io.Serializable
