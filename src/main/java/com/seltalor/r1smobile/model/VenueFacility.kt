/*
 * Holds one venue facility as decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * properties through SerialName and nesting other model types; it also implements
 * java.io.Serializable so instances can go where Java serialization is used.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks any of these keys
 * still decodes, leaving that property null.
 */
@Serializable
data class VenueFacility(
    var id: String? = null,
    var name: String? = null,
    @SerialName("facility_type") var facilityType: String? = null,
    var state: String? = null,
    @SerialName("lag_long") var lagLong: LatLong? = null,
    @SerialName("enable_approval") var enableApproval: Boolean? = null,
    @SerialName("facility_use_fee_description") var facilityUseFeeDescription: String? = null,
    var information: VenueInformation? = null,
    @SerialName("need_to_know") var needToKnow: List<FacilityTitleParagraphs>? = null,
    var rules: List<VenueRule>? = null,
    var overview: List<FacilityTitleParagraphs>? = null,
    @SerialName("fees_and_cancellations") var feesAndCancellations: VenueFeeAndCancellation? = null
) : java.io.Serializable
