/*
 * Holds optional lat and long values as strings, read from JSON keys of the same names.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class LatLong (

    val lat: String? = null,
    @SerialName("long")
    val long: String? = null
):Serializable
