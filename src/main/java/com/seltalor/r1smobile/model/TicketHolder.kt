/*
 * Models a ticket holder's contact and account details for kotlinx.serialization, mapping
 * snake_case keys such as first_name onto camelCase properties.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null with no default, so decoding fails when any key is missing;
 * unannotated properties like email must match their keys exactly.
 */
@Serializable
data class TicketHolder(
    val cellphone: String,
    val company: String,
    val email: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("home_address")
    val homeAddress: HomeAddress,
    @SerialName("home_phone")
    val homePhone: String,
    @SerialName("is_commercial_account")
    val isCommercialAccount: Boolean,
    @SerialName("last_name")
    val lastName: String
)
