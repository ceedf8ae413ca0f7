/*
 * Holds modal settings decoded with kotlinx.serialization, where SerialName maps snake_case keys
 * such as body_text onto the properties.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so each key must be present when decoding.
 */
@Serializable
data class ModalSettings(
    @SerialName("allow_other_donation")
    val allowOtherDonation: Boolean,
    @SerialName("body_text")
    val bodyText: List<String>,
    @SerialName("donation_options")
    val donationOptions: List<Long>,
    val header: String,
    @SerialName("tac_link")
    val tacLink: String,
    val title: String,
)
