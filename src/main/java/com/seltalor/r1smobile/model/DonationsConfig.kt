/*
 * Describes an agency's donation settings decoded with kotlinx.serialization, mapping snake_case
 * JSON keys onto properties and nesting modal and panel settings.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only agencyMaximum is optional: absent, it becomes an empty string; explicit null stays null.
 */
@Serializable
data class DonationsConfig(
    @SerialName("agency_id") val agencyId: String,
    @SerialName("agency_maximum") val agencyMaximum: String? = "",
    @SerialName("agency_name") val agencyName: String,
    @SerialName("has_maximum") val hasMaximum: Boolean,
    @SerialName("has_tac") val hasTac: Boolean,
    @SerialName("is_disabled_agency_wide") val isDisabledAgencyWide: Boolean,
    @SerialName("is_donatable_agency_wide") val isDonatableAgencyWide: Boolean,
    @SerialName("modal_settings") val modalSettings: ModalSettings,
    @SerialName("panel_settings") val panelSettings: PanelSettings
)
