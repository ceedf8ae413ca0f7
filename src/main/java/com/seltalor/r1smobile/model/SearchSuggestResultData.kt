/*
 * Deserializes a search suggestion response and exposes two filtered views of it. Each getter
 * filters its source list once and caches the result in a private field, so later edits to the
 * source lists are not seen.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestResultData (
    var suggestions:List<SearchSuggestItemData>? = ArrayList(),
    @SerialName("inventory_suggestions")
    var inventorySuggestions:List<SearchSuggestItemData>? = ArrayList(),

    var err:String? = null
) : java.io.Serializable {
    @SerialName("ate var _recareas")
    private var _recareas:List<SearchSuggestItemData>? = null

    @SerialName("ate var _reservable_campground_tour_facility")
    private var _reservableCampgroundTourFacility:List<SearchSuggestItemData>? = null

    @SerialName("ate var _geo_locations")
    private var _geoLocations:List<SearchSuggestItemData>? = null

    val geoLocations: List<SearchSuggestItemData>
        get() {
            // A null suggestions list leaves the cache null, so each read retries and returns an
            // empty list.
            if (_geoLocations == null){
                _geoLocations = suggestions?.filter {
                    (it?.lat ?: "") != "" && (it?.lng ?: "") != "" }
            }
            return _geoLocations ?: emptyList()
        }

    val reservableEntities: List<SearchSuggestItemData>
        get() {
            if (_reservableCampgroundTourFacility == null) {
                // Drops every facility; a recarea is kept even when not reservable, other types
                // only when reservable.
                _reservableCampgroundTourFacility = inventorySuggestions?.filter{
                    (it.entityType != "facility") &&
                            (it?.reservable == true || it.entityType == "recarea")
                }
            }
            return _reservableCampgroundTourFacility ?: emptyList()
        }

}
