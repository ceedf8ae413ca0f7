/*
 * Models one ticket guest type for kotlinx serialization, mapping snake_case keys to properties;
 * every property is nullable and defaults to null, so any missing key decodes without error.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so instances can go where Java serialization is needed as
 * well as through kotlinx.
 */
@Serializable
data class TicketGuestType(
    val description: String? = null,
    @SerialName("excluded_sales_channels")
    val excludedSalesChannels: List<String>? = null,
    @SerialName("guest_type_id")
    var guestTypeId: String? = null,
    @SerialName("max_age")
    val maxAge: Int? = null,
    @SerialName("min_age")
    val minAge: Int? = null,
    @SerialName("pass_type")
    val passType: String? = null,
    @SerialName("ticket_required")
    val ticketRequired: Boolean? = null,
    var type: String? = null
) : java.io.Serializable
