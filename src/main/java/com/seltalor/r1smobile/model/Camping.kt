/*
 * Holds the facility-type names as string constants and an extension on Campground that reads its
 * rule map to decide whether scan-and-pay is switched on.
 */
package com.seltalor.r1smobile.model

const val FACILITY_TYPE_CAMPGROUND = "Campground"
const val FACILITY_TYPE_CAMPSITE = "Campsite"
const val FACILITY_TYPE_TIMED_ENTRY = "Timed Entry"
const val FACILITY_TYPE_PERMIT = "Permit"
const val FACILITY_TYPE_TICKET = "Ticket Facility"
const val FACILITY_TYPE_VEHICLE_PERMIT = "Vehicle Permit"
const val FACILITY_TYPE_TOUR = "Tour"
const val FACILITY_TYPE_TREE_PERMIT = "Tree Permit"
const val FACILITY_TYPE_VENUE_RESERVATIONS = "Venue Reservations"
const val FACILITY_TYPE_ACTIVITY_PASS = "Activity Pass"

fun Campground.isScanAndPayEnabled(): Boolean {
    // Only a rule under "scanAndPay" whose value is exactly 1 gives true; a missing map, key or
    // value, or 0 or 2, gives false.
    return facilityRules?.get("scanAndPay")?.value == 1
}
