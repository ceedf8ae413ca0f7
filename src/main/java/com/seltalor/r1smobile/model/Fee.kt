/*
 * Describes a fee record decoded from snake_case keys, linking it to a facility, venue and
 * schedule.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fee parts may be absent and default to null; every ID field is required.
 */
@Serializable
data class Fee(
    @SerialName("application_fee")
    val applicationFee: ApplicationFee? = null,
    val id: String,
    val name: String,
    @SerialName("facility_id")
    val facilityID: String,
    @SerialName("venue_id")
    val venueID: String,
    @SerialName("schedule_id")
    val scheduleID: String,
    @SerialName("use_fee")
    val useFee: UseFee? = null
) : java.io.Serializable
