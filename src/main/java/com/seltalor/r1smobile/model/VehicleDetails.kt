/*
 * Holds a vehicle's license number, passenger count and type, mapped from snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VehicleDetails (
    @SerialName("license_number") val licenseNumber: String,
    @SerialName("passenger_count") val passengerCount: Long,
    @SerialName("vehicle_type") val vehicleType: String
)
