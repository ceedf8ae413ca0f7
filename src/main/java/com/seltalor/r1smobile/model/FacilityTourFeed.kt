/*
 * Describes a tour price as text fields per and units plus a numeric unit price. Jackson reads the
 * unit price through DoubleDeserializer, while kotlinx reads it from unit_price. Two instances are
 * equal when all three fields match.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class FacilityTourFeed(var per:String?,
                            @JsonDeserialize(using = DoubleDeserializer::class)
                            @SerialName("unit_price") var unitPrice: Double?,
                            var units: String
                            ): Serializable {

    // Compares field values; any other type falls back to identity equality
    override fun equals(other: Any?): Boolean {
        if (other is FacilityTourFeed) {
            // Double? values compare by IEEE rules, so NaN prices never match, 0.0 equals -0.0,
            // and two nulls are equal.
            return other.per == per && other.units == units && other.unitPrice == unitPrice
        }
        return super.equals(other)
    }
}
