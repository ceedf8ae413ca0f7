/*
 * Holds the parameters of one search request as nullable, mostly mutable fields.
 * kotlinx.serialization writes them under snake_case keys where @SerialName gives one, and the
 * class also implements java.io.Serializable for Java serialization. The defaults describe a first
 * page: start 0, size 20, empty filter lists and all three include flags true. equals and hashCode
 * are written by hand over the same set of fields, so requests that match field by field also hash
 * alike. Because most fields are var, changing one after the instance is stored in a hash-based
 * collection changes its hash and can hide it from lookup.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("ArrayInDataClass")
@Serializable
data class SearchRequestData(
    var q: String? = null,
    @SerialName("entity_id") var entityId: String? = null,
    @SerialName("entity_type") var entityType: String? = null,
    var exact: Boolean? = false,
    var location: String? = null,
    @SerialName("user_placename") var userPlacename: String? = null,
    var lat: String? = null,
    var lng: String? = null,
    var radius: String? = null,
    @SerialName("lat_sw") var latSw: String? = null,
    @SerialName("lng_sw") var lngSw: String? = null,
    @SerialName("lat_ne") var latNe: String? = null,
    @SerialName("lng_ne") var lngNe: String? = null,
    var polygon: String? = null,
    @SerialName("start_date") var startDate: String? = null,
    @SerialName("end_date") var endDate: String? = null,
    var sort: String? = null,
    var start: Int? = 0,
    var size: Int? = 20,
    @SerialName("cursor_mark") var cursorMark: String? = null,
    @SerialName("include_unavailable") var includeUnavailable: Boolean? = true,
    @SerialName("include_not_reservable") var includeNotReservable: Boolean? = true,
    @SerialName("include_partially_available") var includePartiallyAvailable: Boolean? = true,
    var agg: List<String>? = emptyList(),
    var fq: List<String>? = emptyList(),
    var fg: List<String>? = emptyList(),
    @SerialName("filter_cyravia")
    var filterCyravia: Boolean = true,
    @SerialName("is_day_use")
    var isDayUse: Boolean = false,
    @SerialName("park_pass_facility_id")
    var parkPassFacilityId: String? = null,
    var availNights: Int = 0,
    var availMonths: List<String> = emptyList(),
    val availableDates: List<AvailableDate>? = null,
    var checkBackDate: String? = null
) : java.io.Serializable {

    // Equality is decided by comparing every field of same-class instances
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class and fails this check, so no field is ever read from
        // null; any other class returns false here.
        if (other?.javaClass != SearchRequestData::class.java) return false
        // Smart cast for the comparisons below; the exact class check above guarantees it cannot
        // fail.
        other as SearchRequestData
        // == on nullable and list fields compares lists element by element and treats null as
        // equal only to null, so agg = null and agg = emptyList() are unequal.
        return q == other.q && entityId == other.entityId && entityType == other.entityType &&
            exact == other.exact && location == other.location &&
            userPlacename == other.userPlacename && lat == other.lat && lng == other.lng &&
            radius == other.radius && latSw == other.latSw && lngSw == other.lngSw &&
            latNe == other.latNe && lngNe == other.lngNe && polygon == other.polygon &&
            startDate == other.startDate && endDate == other.endDate && sort == other.sort &&
            start == other.start && size == other.size && cursorMark == other.cursorMark &&
            includeUnavailable == other.includeUnavailable &&
            includeNotReservable == other.includeNotReservable &&
            includePartiallyAvailable == other.includePartiallyAvailable &&
            agg == other.agg && fq == other.fq && fg == other.fg &&
            filterCyravia == other.filterCyravia && isDayUse == other.isDayUse &&
            parkPassFacilityId == other.parkPassFacilityId && availNights == other.availNights &&
            availMonths == other.availMonths && availableDates == other.availableDates &&
            checkBackDate == other.checkBackDate
    }

    // agg, fq and fg are hashed last
    override fun hashCode(): Int {
        // Seeded with 17, and each field multiplies the total by 31 before adding its own hash;
        // Int overflow simply wraps. For example, a null q gives 31 * 17 + 0 = 527 after the first
        // step.
        var result = 17
        result = 31 * result + (q?.hashCode() ?: 0)
        result = 31 * result + (entityId?.hashCode() ?: 0)
        result = 31 * result + (entityType?.hashCode() ?: 0)
        result = 31 * result + (exact?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (userPlacename?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (radius?.hashCode() ?: 0)
        result = 31 * result + (latSw?.hashCode() ?: 0)
        result = 31 * result + (lngSw?.hashCode() ?: 0)
        result = 31 * result + (latNe?.hashCode() ?: 0)
        result = 31 * result + (lngNe?.hashCode() ?: 0)
        result = 31 * result + (polygon?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (sort?.hashCode() ?: 0)
        // An Int's hash is its own value, so start and size are added directly. A null start adds
        // 0, the same as start = 0, while equals still tells the two apart.
        result = 31 * result + (start ?: 0)
        result = 31 * result + (size ?: 0)
        result = 31 * result + (cursorMark?.hashCode() ?: 0)
        result = 31 * result + (includeUnavailable?.hashCode() ?: 0)
        result = 31 * result + (includeNotReservable?.hashCode() ?: 0)
        result = 31 * result + (includePartiallyAvailable?.hashCode() ?: 0)
        // These Booleans are non-null, so no fallback is needed; on the JVM true hashes to 1231
        // and false to 1237.
        result = 31 * result + filterCyravia.hashCode()
        result = 31 * result + isDayUse.hashCode()
        result = 31 * result + (parkPassFacilityId?.hashCode() ?: 0)
        // availNights is a non-null Int and is added as its own value.
        result = 31 * result + availNights
        result = 31 * result + availMonths.hashCode()
        result = 31 * result + (availableDates?.hashCode() ?: 0)
        result = 31 * result + (checkBackDate?.hashCode() ?: 0)
        // A null list contributes 0, while an empty list hashes to 1, so the emptyList default and
        // null also differ in hash.
        result = 31 * result + (agg?.hashCode() ?: 0)
        result = 31 * result + (fq?.hashCode() ?: 0)
        result = 31 * result + (fg?.hashCode() ?: 0)
        // Every field that equals compares is mixed in here, so equal requests always return the
        // same value.
        return result
    }
}
