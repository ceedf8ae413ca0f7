/*
 * Holds one campsite's data, filled from snake_case JSON by kotlinx serialization, by Jackson
 * (which parses the coordinates with DoubleDeserializer), or from a CSV row. Every property is
 * nullable and defaults to null, so the no-argument constructor that the CSV constructor delegates
 * to leaves anything it does not set as null. The computed members below read loop, typeOfUse and
 * campsiteRules to build labels and flags. It also implements java.io.Serializable.
 */
package com.seltalor.r1smobile.model

import org.apache.commons.csv.CSVRecord
import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Campsite (
        public var amenities : List<Attribute>? = null,
        public var attributes : List<Attribute>? = null,
        @SerialName("campsite_id")
        public var campsiteId : String? = null,
        @SerialName("campsite_latitude")
        @JsonDeserialize(using = DoubleDeserializer::class)
        public var campsiteLatitude : Double? = null,
        @SerialName("campsite_longitude")
        @JsonDeserialize(using = DoubleDeserializer::class)
        public var campsiteLongitude : Double? = null,
        @SerialName("campsite_name")
        public var campsiteName : String? = null,
        @SerialName("campsite_reserve_type")
        public var campsiteReserveType : String? = null,
        @SerialName("campsite_status")
        public var campsiteStatus : String? = null,
        @SerialName("campsite_type")
        public var campsiteType : String? = null,
        @SerialName("created_by")
        public var createdBy : String? = null,
        @SerialName("created_date")
        public var createdDate : String? = null,
        @SerialName("equipment_details_map")
        public var equipmentDetailsMap : Map<String,Attribute>? = null,
        @SerialName("facility_id")
        public var facilityId : String? = null,
        @SerialName("fee_templates")
        public var feeTemplates : Map<String, String>? = null,
        @SerialName("is_accessible")
        public var isAccessible : Boolean? = null,
        @SerialName("legacy_id")
        public var legacyId : String? = null,
        public var loop : String? = null,
        public var notices : List<Notice>? = null,
        @SerialName("permitted_equipment")
        public var permittedEquipment : List<PermittedEquipment>? = null,
        @SerialName("site_details_map")
        public var siteDetailsMap : Map<String,Attribute>? = null,
        @SerialName("type_of_use")
        public var typeOfUse : String? = null,
        @SerialName("updated_by")
        public var updatedBy : String? = null,
        @SerialName("updated_date")
        public var updatedDate : String? = null,
        public var peak: String? = null,
        @SerialName("off_peak")
        public var offPeak: String? = null,
        @SerialName("walk_in")
        public var walkIn: String? = null,
        public var transition: String? = null,
        @SerialName("campsite_rules")
        public var campsiteRules: Map<String, CampingFacilityRule>? = null,
        @SerialName("scan_and_pay")
        public var scanAndPay: Boolean? = null,
        @SerialName("allow_passes")
        public var allowPasses: Boolean? = null,
): java.io.Serializable {
    // Fills the fields from the record's positional columns; column 11 is not used.
    public constructor(record: CSVRecord) : this() {
        // Indexes 0 through 12 are read without a size check, so a row needs at least 13 columns.
        record.values().let { parsed ->
            campsiteId = parsed[0]
            campsiteName = parsed[1]
            loop = parsed[2]
            facilityId = parsed[3]
            campsiteType = parsed[4]
            typeOfUse = parsed[5]
            peak = parsed[6]
            offPeak = parsed[7]
            walkIn = parsed[8]
            transition = parsed[9]
            // The match is exact and case-sensitive: "yes" gives true, while "Yes" or an empty
            // cell gives false, so this is never null after CSV parsing.
            scanAndPay = parsed[10] == "yes"
            campsiteStatus = parsed[12]
            // Column 13 is optional. When a row has only 13 columns, allowPasses stays null
            // instead of becoming false.
            if (parsed.size > 13) {
                allowPasses = parsed[13] == "yes"
            }
        }
    }

    // For example, name "A12" with loop "North" gives "Site: A12, Loop: North", and a null or
    // empty loop gives "Site: A12". A null name is printed as "null".
    public val siteLoopName: String
        get() {
            var siteloop = "Site: $campsiteName"
            if (loop?.isNotEmpty() == true) {
                siteloop += ", Loop: $loop"
            }
            return siteloop
        }

    public fun isDayUse(): Boolean {
        // The comparison ignores case, so "day" or "DAY" returns true. A null typeOfUse returns
        // false.
        return typeOfUse?.equals("Day", true) ?: false
    }

    public fun isLongTermStay(): Boolean {
        // Only the key's presence counts, not the rule it maps to. A null rules map returns false.
        return campsiteRules?.get("allowRecurringPayment") != null
    }

    // A null loop leaves a trailing space, as in "A12 ".
    override fun toString(): String = "$campsiteName ${loop ?: ""}"
}
