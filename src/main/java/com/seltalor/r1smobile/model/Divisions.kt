/*
 * Maps snake_case JSON price fields onto properties that each default to null, so an absent key
 * decodes to null.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Fully qualified because Serializable here names the imported java.io.Serializable, which the
 * class also implements.
 */
@kotlinx.serialization.Serializable
data class Divisions(
    @SerialName("starts_at")
    var startsAt: String? = null,
    @SerialName("ends_at")
    var endsAt: String? = null,
    @SerialName("display_price")
    var displayPrice: String? = null,
    @SerialName("name")
    var name: String? = null,
    @SerialName("price")
    var price: Long? = null,
): Serializable
