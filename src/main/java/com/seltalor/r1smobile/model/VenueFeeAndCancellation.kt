/*
 * Groups a venue's cancellation and change, fee and no-show policies, each kept as a nullable list
 * of FacilityTitleParagraphs.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every list defaults to null, so a JSON object lacking any of these keys still decodes.
 */
@Serializable
data class VenueFeeAndCancellation (
    @SerialName("cancellation_and_change_policies")
    var cancellationAndChangePolicies: List<FacilityTitleParagraphs>? = null,
    @SerialName("fee_policies")
    var feePolicies: List<FacilityTitleParagraphs>? = null,
    @SerialName("no_show_policies")
    var noShowPolicies: List<FacilityTitleParagraphs>? = null
) : java.io.Serializable
