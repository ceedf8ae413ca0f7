/*
 * Translates a selected search filter into the trip preference that stands for it, returning null
 * for any filter that has no counterpart.
 */
package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.TripPreference

fun SearchFilter.mapToTripPreference(): TripPreference? {
    // Each branch compares the receiver to a FiltersConstants filter by equality, and the first
    // branch that matches decides the result.
    return when (this) {
        FiltersConstants.CAMPING_FILTER_EQUIP_TENT -> FiltersConstants.TP_PREF_TENT
        FiltersConstants.CAMPING_FILTER_LODGING -> FiltersConstants.TP_PREF_LODGING
        FiltersConstants.CAMPING_FILTER_TYPE_RMT -> FiltersConstants.TP_PREF_RMT
        FiltersConstants.ELECTRICITY_FILTER_TYPE_ELECTRIC -> FiltersConstants.TP_PREF_ELECTRIC_SITE
        FiltersConstants.ELECTRICITY_FILTER_TYPE_NON_ELECTRIC -> FiltersConstants.TP_PREF_NON_ELECTRIC_SITE
        FiltersConstants.CAMPING_FILTER_AMENITY_WATER_HOOKUP -> FiltersConstants.TP_PREF_WATER_HOOKUP
        FiltersConstants.CAMPING_FILTER_AMENITY_ELEC_HOOKUP -> FiltersConstants.TP_PREF_ELECTRICITY_HOOKUP
        FiltersConstants.CAMPING_FILTER_AMENITY_SEWER -> FiltersConstants.TP_PREF_SEWER_HOOKUP
        FiltersConstants.CAMPING_FILTER_ELECTRICAL_5AMP -> FiltersConstants.TP_PREF_5_AMP
        FiltersConstants.CAMPING_FILTER_ELECTRICAL_15AMP -> FiltersConstants.TP_PREF_15_AMP
        FiltersConstants.CAMPING_FILTER_ELECTRICAL_20AMP -> FiltersConstants.TP_PREF_20_AMP
        FiltersConstants.CAMPING_FILTER_ELECTRICAL_30AMP -> FiltersConstants.TP_PREF_30_AMP
        FiltersConstants.CAMPING_FILTER_ELECTRICAL_50AMP -> FiltersConstants.TP_PREF_50_AMP
        FiltersConstants.CAMPING_FILTER_ELECTRICAL_100AMP -> FiltersConstants.TP_PREF_100_AMP
        FiltersConstants.KEY_CHARACTERISTIC_FILTER_ACCESSIBILITY -> FiltersConstants.TP_PREF_ACCESSIBILITY
        FiltersConstants.KEY_CHARACTERISTIC_FILTER_GROUP_SITE -> FiltersConstants.TP_PREF_GROUP_SITE
        FiltersConstants.KEY_CHARACTERISTIC_FILTER_PET_FRIENDLY -> FiltersConstants.TP_PREF_PET_FRIENDLY
        // Group size and vehicle length carry a number, so their preference value is built from
        // the filter's numberValue. For example, numberValue 4 gives "group-size:4", and a null
        // numberValue gives "group-size:null".
        FiltersConstants.GROUP_SIZE_FILTER -> FiltersConstants.TP_PREF_GROUP_SIZE.copy().apply { value = "group-size:$numberValue" }
        FiltersConstants.VEHICLE_FILTER -> FiltersConstants.TP_PREF_VEHICLE_LENGTH.copy().apply { value = "vehicle-length:$numberValue" }
        else -> null
    }
}
