/*
 * Holds a review query's id, type, paging, sort and optional rating filter; the type chooses the
 * location key names, and all fields join into one request key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingReviewRequest (
    var id: String,
    var type: String,
    @SerialName("page_size")
    var pageSize: Int = 10,
    var sort: String = "MOST_RECENT",
    @SerialName("start_key")
    var startKey: String = "",
    var rating: Int? = null
){

    // Types whose reviews are keyed by their own location rather than the parent location
    private val locationsTypes: Array<String> = arrayOf("Tree Permit"
        ,"Permit"
        ,"Vehicle Permit"
        ,"Campsite"
        ,"Tour"
        ,"Activity Pass")

    /**
     * Exact, case-sensitive match: type "Campsite" gives location_id; any other string gives
     * parent_location_id.
     */
    val keyLocationId: String
        get() = if (locationsTypes.contains(type)){
            "location_id"
        } else {
            "parent_location_id"
        }

    val keyLocationType: String
        get() = if (locationsTypes.contains(type)){
            "location_type"
        } else {
            "parent_location_type"
        }

    /**
     * A null rating prints as "null", so the defaults with id x and type Tour give
     * "x-Tour-10-MOST_RECENT--null".
     */
    fun getRequestId() = "$id-$type-$pageSize-$sort-$startKey-$rating"
}
