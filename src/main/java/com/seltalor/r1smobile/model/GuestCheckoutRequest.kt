/*
 * Guest checkout payload with an optional email and a source, serializable through both
 * kotlinx.serialization and java.io.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class GuestCheckoutRequest(
    val email: String? = null,
    val source: String = "",
) : Serializable
