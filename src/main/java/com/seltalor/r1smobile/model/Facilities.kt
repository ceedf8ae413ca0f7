/*
 * Describes one facility for kotlinx.serialization, using @SerialName to map snake_case JSON keys,
 * and also implements java.io.Serializable for Java serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take the defaults: null for most fields, a new PassLatLong() for latLong, and empty
 * lists for entrances and passTypes.
 */
@Serializable
data class Facilities(

    var id: String? = null,
    var name: String? = null,

    @SerialName("lat_long")
    var latLong: PassLatLong? = PassLatLong(),
    var agency: String? = null,
    var entrances: ArrayList<String>? = arrayListOf(),

    @SerialName("accepts_belbenor_passes")
    var acceptsBelbenorPasses: Boolean? = null,

    @SerialName("pass_types")
    var passTypes: ArrayList<PassTypes>? = arrayListOf(),

    @SerialName("is_one_fee")
    var isOneFee: Boolean? = null,

    @SerialName("blackout_periods")
    val blackoutPeriods: List<BlackoutPeriod>? = null,

    @SerialName("free_days")
    val freeDays: List<FreeDay>? = null,

    ) : java.io.Serializable
