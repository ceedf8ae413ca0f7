/*
 * Wraps an optional list of TripPreference values under the JSON key trip_preferences, defaulting
 * to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TripPreferencesRequest(

    @SerialName("trip_preferences")
    val tripPreferences: List<TripPreference>? = null)
