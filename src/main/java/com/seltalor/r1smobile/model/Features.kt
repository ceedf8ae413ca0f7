/*
 * Feature flags parsed from JSON, where is_field_sales may be null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Features(
    @SerialName("is_field_sales") val isFieldSales: Boolean?
) : java.io.Serializable
