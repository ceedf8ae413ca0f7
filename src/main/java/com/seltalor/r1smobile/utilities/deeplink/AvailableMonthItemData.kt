/*
 * A month entry read with month_number and is_selected keys, where absent fields default to empty,
 * zero or false; it is also java.io.Serializable.
 */
package com.seltalor.r1smobile.utilities.deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailableMonthItemData(
    var month: String = "",
    @SerialName("month_number")
    var monthNumber: String = "",
    var year: Int = 0,
    @SerialName("is_selected")
    var isSelected: Boolean = false
): java.io.Serializable
