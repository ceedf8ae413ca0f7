/*
 * Holds fee amounts per night and per person that apply from an effective date, with every field
 * nullable and defaulting to null.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import java.io.Serializable
import java.util.Date

/**
 * kotlinx.serialization has no built-in serializer for java.util.Date, so DefaultDateSerializer
 * handles it, while Jackson reads both amounts through DoubleDeserializer.
 */
@kotlinx.serialization.Serializable
data class FutureFees(
        @SerialName("effective_date")
        @kotlinx.serialization.Serializable(with = DefaultDateSerializer::class)
        var effectiveDate: Date? = null,

        @JsonDeserialize(using = DoubleDeserializer::class)
        @SerialName("per_night")
        var perNight: Double? = null,

        @JsonDeserialize(using = DoubleDeserializer::class)
        @SerialName("per_person")
        var perPerson: Double? = null
) : Serializable
