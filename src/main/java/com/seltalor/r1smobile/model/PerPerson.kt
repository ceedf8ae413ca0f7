/*
 * Maps a displayed price string and nullable Long adult and child prices; any absent key decodes
 * to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class PerPerson(
    @SerialName("display_price")
    var displayPrice: String? = null,

    @SerialName("adult_price")
    var adultPrice: Long? = null,

    @SerialName("child_price")
    var childPrice: Long? = null
) : JavaSerializable
