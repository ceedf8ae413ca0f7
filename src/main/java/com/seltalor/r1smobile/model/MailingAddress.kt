/*
 * Mailing address whose Kotlin properties map to lowercase or snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All six fields are required non-null strings, so decoding fails when any key is missing or null.
 */
@Serializable
data class MailingAddress(

    @SerialName("address1")
    val Address1 : String,

    @SerialName("address2")
    val Address2 : String,

    @SerialName("city")
    val City : String,

    @SerialName("state")
    val State : String,

    @SerialName("zip_code")
    val ZipCode : String,

    @SerialName("country")
    val Country : String,

)
