/*
 * Describes one agency record read from JSON by kotlinx.serialization, with each snake_case key
 * mapped to a Kotlin property.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks any of these keys
 * still decodes. Callers must handle null for each field, which leaves isDisabledAgencyWide with
 * three states.
 */
@Serializable
data class Agency(
    @SerialName("agency_id")
    val agencyId: String? = null,
    @SerialName("app_logo_url")
    val appLogoURL: String? = null,
    @SerialName("agency_name")
    val agencyName: String? = null,
    @SerialName("body_text")
    val bodyText: List<String>? = null,
    @SerialName("donation_options")
    val donationOptions: List<Int>? = null,
    @SerialName("header")
    val header: String? = null,
    @SerialName("is_disabled_agency_wide")
    val isDisabledAgencyWide: Boolean? = null,
    @SerialName("tac_content")
    val tacContent: String? = null,
    @SerialName("tac_link")
    val tacLink: String? = null,
    @SerialName("title")
    val title: String? = null
)
