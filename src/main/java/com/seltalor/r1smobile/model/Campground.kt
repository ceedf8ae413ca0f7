package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.io.Serializable as JavaSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A single campground facility record.
 */
@Serializable
data class Campground(
    @Serializable
    var activities: List<CampingActivity>? = null,
    @Serializable
    var addresses: List<CampingFacilityAddress>? = null,
    @SerialName("alternate_names")
    var alternateNames: String? = null,
    @Serializable
    var amenities: Map<String, String>? = null,
    @Serializable
    var attributes: List<Attribute>? = null,
    var cyravia: List<String>? = null,
    @SerialName("cancellation_description")
    var cancellationDescription: String? = null,
    @SerialName("created_by")
    var createdBy: String? = null,
    @SerialName("created_date")
    var createdDate: String? = null,
    @SerialName("facility_adaaccess")
    var facilityAdaaccess: String? = null,
    @SerialName("facility_description_map")
    var facilityDescriptionMap: Map<String, String>? = null,
    @SerialName("facility_directions")
    var facilityDirections: String? = null,
    @SerialName("facility_email")
    var facilityEmail: String? = null,
    @SerialName("facility_id")
    var facilityId: String? = null,
    @SerialName("facility_latitude")
    @JsonDeserialize(using = DoubleDeserializer::class)
    var facilityLatitude: Double? = null,
    @SerialName("facility_longitude")
    @JsonDeserialize(using = DoubleDeserializer::class)
    var facilityLongitude: Double? = null,
    @SerialName("facility_map_url")
    var facilityMapUrl: String? = null,
    @SerialName("facility_name")
    var facilityName: String? = null,
    @SerialName("facility_phone")
    var facilityPhone: String? = null,
    @SerialName("facility_reservation_url")
    var facilityReservationUrl: String? = null,
    @SerialName("facility_rules")
    var facilityRules: Map<String, CampingFacilityRule>? = null,
    @SerialName("facility_type")
    var facilityType: String? = null,
    @SerialName("fee_model")
    var feeModel: Int? = null,
    @SerialName("important_dates")
    var importantDates: List<CampingImportantDate>? = null,
    @SerialName("inventory_type_id")
    var inventoryTypeId: String? = null,
    @SerialName("legacy_facility_id")
    var legacyFacilityId: String? = null,
    @Serializable
    var links: List<CampingLink>? = null,
    @Serializable
    @SerialName("notices")
    var notices: List<CampingNotice>? = null,
    @SerialName("certification_log")
    var certificationLog: CampingCertificationLog? = null,
    @SerialName("org_code")
    var orgCode: String? = null,
    @SerialName("org_id")
    var orgId: String? = null,
    @SerialName("parent_asset_id")
    var parentAssetId: String? = null,
    @SerialName("stay_limit")
    var stayLimit: String? = null,
    @SerialName("updated_by")
    var updatedBy: String? = null,
    @SerialName("updated_date")
    var updatedDate: String? = null,
    @SerialName("facility_use_fee_description")
    var facilityUseFeeDescription: String? = null,
    var agency: String? = null,
) : JavaSerializable {
    companion object {
        /** The campground of the scan-and-pay data's facilities.csv row. */
        operator fun invoke(recareacode: String, recareaname: String, recareastandardhours: Int?, recareaattribute1value: Double?, recareaattribute2value: Double?, recareaattribute3value: String) =
            Campground(facilityId = recareacode, facilityName = recareaname, feeModel = recareastandardhours,
                facilityLatitude = recareaattribute1value, facilityLongitude = recareaattribute2value, facilityType = recareaattribute3value)
    }
}
