/*
 * Decodes a geolocation reply whose fields both default to null, so JSON lacking either key still
 * decodes.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermitGeolocationPayloadResponse (
    @SerialName("geofencing_session")
    val geofencingSession:String? = null,
    @SerialName("is_within_spheres")
    val isWithinSpheres:Boolean? = null
)
