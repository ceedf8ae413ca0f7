/*
 * Represents an account record that kotlinx.serialization converts to and from snake_case keys,
 * with one helper that joins the first and last names into a single string.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var that defaults to null, so a payload without a given key still
 * decodes and leaves that field null, and callers can change fields after decoding.
 */
@Serializable
data class AccountData(
    @SerialName("account_id")
    var accountId: String? = null,
    @SerialName("cell_phone")
    var cellPhone: String? = null,
    @SerialName("company_name")
    var companyName: String? = null,
    @SerialName("email")
    var email: String? = null,
    @SerialName("emergency_contact")
    var emergencyContact: EmergencyContact? = null,
    @SerialName("favorites")
    var favorites: List<String>? = null,
    @SerialName("first_name")
    var firstName: String? = null,
    @SerialName("home_address")
    var homeAddress: Address? = null,
    @SerialName("home_phone")
    var homePhone: String? = null,
    @SerialName("is_commercial_account")
    var isCommercialAccount: Boolean? = null,
    @SerialName("last_name")
    var lastName: String? = null,
    @SerialName("legacy_account")
    var legacyAccount: Boolean? = null,
    @SerialName("newsletter_alerts")
    var newsletterAlerts: Boolean? = null,
    @SerialName("passes")
    var passes: List<PassDiscount>? = null,
    @SerialName("phone_alerts")
    var phoneAlerts: Boolean? = null,
    @SerialName("profile_picture_id")
    var profilePictureId: String? = null,
    @SerialName("sms_alerts")
    var smsAlerts: Boolean? = null,
    @SerialName("status")
    var status: String? = null,
    @SerialName("special_use_permits")
    var specialUsePermits: Map<String, SpecialUseOutput>? = null,
    @SerialName("trip_preferences")
    var tripPreferences: List<String>? = null,
    @SerialName("wallet_id")
    var walletId: String? = null,
    @SerialName("is_anonymized")
    var isAnonymized: Boolean? = null
){

    // Always puts one space between the two names, even when one is missing; a null name prints as
    // the text "null", so firstName "Ana" with lastName null gives "Ana null".
    fun getFullName():String{
        return "$firstName $lastName"
    }

}
