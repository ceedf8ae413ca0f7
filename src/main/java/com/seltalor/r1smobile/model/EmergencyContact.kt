/*
 * Carries an emergency contact's name and phone number for kotlinx JSON serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every field defaults to null, so absent JSON keys still decode.
 */
@Serializable
data class EmergencyContact(
    @SerialName("first_name") var firstName: String? = null,
    @SerialName("last_name") var lastName: String? = null,
    var phone: String? = null
)
