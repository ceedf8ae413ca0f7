/*
 * Describes a search filter as display text, an expression and an optional number, read from
 * snake_case JSON keys. equals and hashCode look only at the expression, so filters with the same
 * expression but different text or number are equal and collapse to one entry in hash-based sets.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SearchFilter(
    var text: String? = null,
    @SerialName("filter_expression")
    var filterExpression: SearchFilterExpression? = null,
    @SerialName("number_value")
    var numberValue: Int? = null,
) : JavaSerializable{
    // Equality considers only the filter expression.
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        // An exact class match is required, so a subclass instance never equals a plain
        // SearchFilter.
        if (other?.javaClass != javaClass) {
            return false
        }
        other as SearchFilter
        if (this.filterExpression != other.filterExpression) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null expression hashes to 0, which matches equals treating two null expressions as
        // equal.
        return filterExpression?.hashCode() ?: 0
    }

    companion object {
        /** The filter that shows [display] and selects what [expression] matches. */
        operator fun invoke(display: String?, expression: SearchFilterExpression?, numberValue: Int? = null) =
            SearchFilter(display, expression, numberValue)
    }
}
