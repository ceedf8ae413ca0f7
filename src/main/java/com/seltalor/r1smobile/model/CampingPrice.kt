/*
 * Price entry serializable by both kotlinx and Java; amount defaults to 0.0, attribute to null.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class CampingPrice(
    var amount: Double? = 0.0,
    var attribute: String? = null
): Serializable
