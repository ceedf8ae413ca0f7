/*
 * Holds the donation offer shown with a reservation: facility and organization identifiers,
 * display texts, a terms path and a limit. SerialName maps the snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON that omits a key still decodes.
 */
@Serializable
data class DonationPreferences(
  val reservations: List<ReservationBase>? = null,
  @SerialName("facility_id") val facilityId: String? = "",
  @SerialName("parent_id") val parentId: String? = "",
  @SerialName("parent_name") val parentName: String? = "",
  @SerialName("org_id") val orgId: String? = "",
  @SerialName("org_name") val orgName: String? = "",
  val body: String? = "",
  val subtitle: String? = "",
  val description: String? = "",
  @SerialName("terms_link") val termsLink: String? = "",
  val limit: Int? = 50
)
