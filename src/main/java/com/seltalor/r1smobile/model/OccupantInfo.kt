/*
 * Holds an occupant's account and contact details. kotlinx.serialization maps them to snake_case
 * keys, and the class is also java.io.Serializable so instances can go where that interface is
 * required.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class OccupantInfo(
    @SerialName("account_id") var accountId: String,
    @SerialName("first_name") var firstName: String,
    @SerialName("last_name") var lastName: String,
    var license: String,
    @SerialName("phone_number") var phoneNumber: String,
    var email: String,
    var pass: PassDiscount? = null,
) : JavaSerializable {
    /**
     * This is computed on each access rather than declared as a constructor property, so it is
     * left out of serialization, equals and copy.
     */
    val fullName get() = "$firstName $lastName"
}
