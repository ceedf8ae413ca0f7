/*
 * Holds one carrier's rating summary, its average score and how many ratings were counted, under
 * snake_case JSON names, with Jackson parsing the average through a custom deserializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default or accepts null, so kotlinx decoding fails whenever a key is missing.
 */
@Serializable
data class RatingCoverage(

    @SerialName("average_rating")
    @JsonDeserialize(using = DoubleDeserializer::class)
    val averageRating: Double,
    @SerialName("carrier")
    val carrier: String,
    @SerialName("number_of_ratings")
    val numberOfRatings: Int
)
