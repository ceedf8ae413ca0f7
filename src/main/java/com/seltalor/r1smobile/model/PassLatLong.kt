/*
 * Holds latitude and longitude as optional strings for either serializer.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
class PassLatLong(
    val lat: String? = null,
    val long: String? = null,
) : java.io.Serializable
