package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchFilterExpression(
    var attribute: String? = null,
    @SerialName("filter_expression") var filterExpression: String? = null,
    @SerialName("trip_prefValue") var tripPrefValue: String? = null,
) : java.io.Serializable {

    // Equality and hashing ignore tripPrefValue
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchFilterExpression
        // A null field on either side is compared as an empty string.
        return (attribute ?: "") == (other.attribute ?: "") &&
            (filterExpression ?: "") == (other.filterExpression ?: "")
    }

    /**
     * Combines only the fields equals compares, starting from 17 with multiplier 31; a null field
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (attribute?.hashCode() ?: 0)
        result = 31 * result + (filterExpression?.hashCode() ?: 0)
        return result
    }

    companion object {
        /** [expression] is the field searched, [value] its accepted values, [saved_name] the trip preference it stands for. */
        operator fun invoke(expression: String?, value: String?, saved_name: String? = null) =
            SearchFilterExpression(expression, value, saved_name)
    }
}
