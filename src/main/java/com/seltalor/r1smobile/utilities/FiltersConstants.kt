/*
 * Holds the app's fixed catalogue of search filters and trip-preference values as one Kotlin
 * object whose properties are built once, on first access. Each SearchFilter pairs a display label
 * with a SearchFilterExpression that names a field in `expression` and gives a `value` string,
 * usually several comma-separated entries; some also set `saved_name`. Filters are gathered into
 * plain lists, each list is wrapped in a SearchFilterGroup with a heading, and the groups are
 * collected into allFilters or TP_FILTERS. A parallel set of TripPreference constants is assembled
 * from the TP_CATEGORY_, TP_NAME_ and TP_VALUE_ strings declared at the top. Because object
 * initializers run top to bottom, every list and group must be declared after the filters it
 * names.
 */
package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.TripPreference

// Filter constants
object FiltersConstants {

    /**
     * A compile-time constant; Kotlin inlines const vals into every caller, so changing this text
     * only reaches other classes after they are recompiled too.
     */
    const val FILTER_CHANGED = "filterChanged"

    /**
     * Lower-case keys kept as const strings; nothing inside this object builds on them, so any
     * meaning they have comes from the code that reads them.
     */
    const val GROUP = "group"
    const val TENT = "tent"
    const val RV_TRAILER = "rv_trailer"
    const val CABIN_LOOKOUT = "cabin_lookout"
    const val SHELTER_CABIN = "shelter_cabin"
    /**
     * These three strings repeat, letter for letter, the `expression` fields of VEHICLE_FILTER,
     * GROUP_SIZE_FILTER and TOUR_DURATION_FILTERS further down. Those filters use literals, not
     * these constants, so renaming a field means editing both places.
     */
    const val LENGTH_EXPR = "campsite_equipment_max_length"
    const val GUESTS_EXPR = "att_max_num_of_people"
    const val INVENTORY_TYPE = "inventory_type"
    const val DURATION_EXPR = "tour_duration"

    /**
     * Category keys for TripPreference. Each corresponds to one TP_ group below: camping-type to
     * "Camping Type", electricity to "Electricity", amenities to "Amenities", electricity-hookup
     * to "Electrical Hookup" and key-characteristics to "Key Characteristics".
     */
    const val TP_CATEGORY_CAMPING = "camping-type"
    const val TP_CATEGORY_AMENITIES = "amenities"
    const val TP_CATEGORY_ELECTRICITY = "electricity"
    const val TP_CATEGORY_ELECTRICITY_HOOKUP = "electricity-hookup"
    const val TP_CATEGORY_KEY_CHARACTERISTICS = "key-characteristics"

    /**
     * Most TP_NAME_ strings equal the display text of a filter in TP_FILTERS exactly, spaces and
     * slashes included; for example "RV/ Motorhome/ Trailer" equals
     * CAMPING_FILTER_TYPE_RMT.display. Editing one side breaks that equality.
     */
    const val TP_NAME_TENT = "Tent"
    const val TP_NAME_LODGING = "Lodging (Cabins/Yurts/Lookouts)"
    const val TP_NAME_RV_MOTORHOME_TRAILER = "RV/ Motorhome/ Trailer"
    const val TP_NAME_VEHICLE_LENGTH = "vehicle-length"
    const val TP_NAME_ELECTRIC_SITE = "Electric Site"
    const val TP_NAME_NON_ELECTRIC_SITE = "Non-Electric Site"
    const val TP_NAME_WATER_HOOKUP = "Water Hookup"
    const val TP_NAME_ELECTRICITY_HOOKUP = "Electricity Hookup"
    const val TP_NAME_SEWER_HOOKUP = "Sewer Hookup"
    const val TP_NAME_100_AMP = "100 amp"
    const val TP_NAME_50_AMP = "50 amp"
    const val TP_NAME_30_AMP = "30 amp"
    const val TP_NAME_20_AMP = "20 amp"
    const val TP_NAME_15_AMP = "15 amp"
    const val TP_NAME_5_AMP = "5 amp"
    const val TP_NAME_ACCESSIBILITY = "Accessibility"
    const val TP_NAME_GROUP_SITE = "Group Site"
    const val TP_NAME_PET_FRIENDLY = "Pet Friendly"
    const val TP_NAME_GROUP_SIZE = "group-size"

    /**
     * Prefix strings ending in a colon. TP_VALUE_GROUP_SIZE below is this prefix plus "0", giving
     * "group-size:0", while TP_NAME_GROUP_SIZE is the same word without the colon.
     */
    const val TP_GROUP_SIZE = "group-size:"
    const val TP_VEHICLE_LENGTH = "vehicle-length:"
    const val TP_VALUE_TENT = "tent"
    const val TP_VALUE_LODGING = "lodging"
    const val TP_VALUE_RMT = "rmt"
    /**
     * Built from TP_VEHICLE_LENGTH plus ":0", so it holds two colons: "vehicle-length:" + ":0"
     * gives "vehicle-length::0". Code that splits on the colon should expect an empty middle part.
     */
    const val TP_VALUE_VEHICLE_LENGTH = "vehicle-length::0"
    /**
     * Equals TP_GROUP_SIZE followed by "0", with a single colon, unlike the vehicle-length value
     * above.
     */
    const val TP_VALUE_GROUP_SIZE = "group-size:0"
    const val TP_VALUE_ELECTRIC_SITE = "electric-site"
    const val TP_VALUE_NON_ELECTRIC_SITE = "nonelectric-site"
    const val TP_VALUE_WATER_HOOKUP = "water-hookup"
    const val TP_VALUE_ELECTRICITY_HOOKUP = "electricity-hookup"
    const val TP_VALUE_SEWER_HOOKUP = "sewer-hookup"
    const val TP_VALUE_100_AMP = "100-amp"
    const val TP_VALUE_50_AMP = "50-amp"
    const val TP_VALUE_30_AMP = "30-amp"
    const val TP_VALUE_20_AMP = "20-amp"
    const val TP_VALUE_15_AMP = "15-amp"
    const val TP_VALUE_5_AMP = "5-amp"
    const val TP_VALUE_ACCESSIBLE = "accessible"
    const val TP_VALUE_GROUP_SITE = "group-site"
    const val TP_VALUE_PETS = "pets"



    /**
     * Booking-type filters select by entity type. FILTER_CAMPING further down has the same
     * expression and value but is a separate instance with its own identity.
     */
    val FILTER_BOOKING_TYPE_CAMPING = SearchFilter(
        display = "Camping",
        expression = SearchFilterExpression(expression = "entity_type", value = "campground")
    )
    /**
     * Selects on campsite_type_of_use with the single value "Day"; CAMPING_USE_TYPE_DAY_USE below
     * uses the same field but also lists "Day Use".
     */
    val FILTER_BOOKING_TYPE_DAYUSE = SearchFilter(
        display = "Day Use",
        expression = SearchFilterExpression(expression = "campsite_type_of_use", value = "Day")
    )

    /**
     * One booking type can stand for several entity types; here the value joins four
     * comma-separated type names, used as they stand.
     */
    val FILTER_BOOKING_TYPE_TOURS = SearchFilter(
        display = "Tickets & Tours",
        expression = SearchFilterExpression(
            expression = "entity_type",
            value = "ticketfacility,tour,torsatia,torsatia_tour"
        )
    )
    val FILTER_BOOKING_TYPE_PERMITS = SearchFilter(
        display = "Permits",
        expression = SearchFilterExpression(expression = "entity_type", value = "permit, vehiclepermit")
    )

    val FILTER_BOOKING_TYPE_ACTIVITY_PASSES = SearchFilter(
        display = "Activity Pass",
        expression = SearchFilterExpression(expression = "entity_type", value = "activitypass")
    )

    /**
     * The value is a single entity-type string, used as it stands.
     */
    val FILTER_BOOKING_TYPE_TREE_PERMITS = SearchFilter(
        display = "Tree Permits",
        expression = SearchFilterExpression(expression = "entity_type", value = "lorrovio")
    )

    val FILTER_BOOKING_TYPE_VENUE = SearchFilter(
        display = "Venues",
        expression = SearchFilterExpression(
            expression = "entity_type",
            value = "venuereservations,venuereservations_venue"
        )
    )

    val FILTER_BOOKING_TYPE_REC_AREA = SearchFilter(
        display = "Rec Areas",
        expression = SearchFilterExpression(expression = "entity_type", value = "recarea")
    )

    /**
     * Filters on a different field from the other booking types, with the string "true" rather
     * than a list of type names. It is not among the entries of BOOKING_FILTERS, so
     * BOOKING_FILTERS_GROUP does not show it.
     */
    val FILTER_BOOKING_TYPE_ENTRY_TICKETS = SearchFilter(
        display = "Entry Tickets",
        expression = SearchFilterExpression(expression = "is_limited_entry_b", value = "true")
    )


    /**
     * Order here is the order of the eight entries in BOOKING_FILTERS_GROUP. The list holds
     * references to the filter objects above, not copies.
     */
    val BOOKING_FILTERS = listOf(
        FILTER_BOOKING_TYPE_CAMPING,
        FILTER_BOOKING_TYPE_DAYUSE,
        FILTER_BOOKING_TYPE_TOURS,
        FILTER_BOOKING_TYPE_PERMITS,
        FILTER_BOOKING_TYPE_ACTIVITY_PASSES,
        FILTER_BOOKING_TYPE_TREE_PERMITS,
        FILTER_BOOKING_TYPE_VENUE,
        FILTER_BOOKING_TYPE_REC_AREA
    )

    /**
     * The only group in this object that sets requiresSelectionPairsFromEachBooking; every other
     * group leaves that parameter at the SearchFilterGroup constructor default.
     */
    val BOOKING_FILTERS_GROUP = SearchFilterGroup(
        display = "Booking Type",
        filters = BOOKING_FILTERS,
        requiresSelectionPairsFromEachBooking = true
    )


    /**
     * Its value is exactly the union of the two electricity filters' values: STANDARD and TENT
     * ONLY in both electric variants, plus GROUP TENT ONLY AREA NONELECTRIC, for five campsite
     * types in all. Adding a new electric or non-electric tent type means updating both places.
     */
    val FILTER_CAMPING_TYPE_TENT = SearchFilter(
        display = "Tent", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "STANDARD ELECTRIC,STANDARD NONELECTRIC,TENT ONLY ELECTRIC,TENT ONLY NONELECTRIC,GROUP TENT ONLY AREA NONELECTRIC"
        )
    )
    /**
     * Matches on equipment name, not campsite type. Its value is the union of
     * CAMPING_FILTER_EQUIP_RV ("RV,RV/Motorhome") and CAMPING_FILTER_EQUIP_TRAILER ("Trailer"),
     * though it leaves out the saved_name those two carry.
     */
    val CAMPING_FILTER_TYPE_RMT = SearchFilter(
        display = "RV/ Motorhome/ Trailer", expression = SearchFilterExpression(
            expression = "campsite_equipment_name",
            value = "RV,RV/Motorhome,Trailer"
        )
    )
    /**
     * Combines the values of CAMPING_FILTER_CABIN, CAMPING_FILTER_LOOKOUT and CAMPING_FILTER_YURT
     * into one list of four campsite types.
     */
    val CAMPING_FILTER_LODGING = SearchFilter(
        display = "Lodging (Cabins/Yurts/Lookouts)", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "CABIN ELECTRIC,CABIN NONELECTRIC,LOOKOUT,YURT"
        )
    )

    /**
     * These three entries appear in the same order as the first three TP preferences are declared,
     * but TP_CAMPING_EQUIP below uses a different tent filter and puts lodging before RV.
     */
    val CAMPING_FILTERS =
        listOf(FILTER_CAMPING_TYPE_TENT, CAMPING_FILTER_TYPE_RMT, CAMPING_FILTER_LODGING)
    /**
     * This group's heading "Camping Type" is also used by TP_CAMPING_EQUIP_GROUP, so two groups in
     * this object share one heading while holding different filters.
     */
    val CAMPING_FILTERS_GROUP = SearchFilterGroup(
        display = "Camping Type",
        filters = CAMPING_FILTERS
    )

    /**
     * The electric and non-electric values share no entry, so a campsite type listed here falls
     * under only one of the two electricity filters.
     */
    val ELECTRICITY_FILTER_TYPE_ELECTRIC = SearchFilter(
        display = "Electric Site", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "STANDARD ELECTRIC,TENT ONLY ELECTRIC"
        )
    )
    val ELECTRICITY_FILTER_TYPE_NON_ELECTRIC = SearchFilter(
        display = "Non-Electric Site", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "STANDARD NONELECTRIC,TENT ONLY NONELECTRIC,GROUP TENT ONLY AREA NONELECTRIC"
        )
    )
    /**
     * This one list object backs both ELECTRICITY_FILTERS_GROUP and TP_ELECTRICITY_FILTERS_GROUP.
     */
    val ELECTRICITY_FILTERS = listOf(ELECTRICITY_FILTER_TYPE_ELECTRIC, ELECTRICITY_FILTER_TYPE_NON_ELECTRIC)
    val ELECTRICITY_FILTERS_GROUP = SearchFilterGroup(
        display = "Electricity",
        filters = ELECTRICITY_FILTERS
    )
    /**
     * The value gathers the hookup strings from all six amp filters below, plus the plain text
     * "Electricity Hookup". It therefore covers any site tagged with an amperage, whether written
     * as "30" or as "30 amp". A few entries appear more than once in the list.
     */
    val CAMPING_FILTER_AMENITY_ELEC_HOOKUP = SearchFilter(
        display = "Electricity Hookup", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "100 amp,100,50 amp,50,30 amp,30,15 amp,15,20 amp,20,5,5 amp,Electricity Hookup,20,50/30,100,15/30/50,5",
            saved_name = "campsite-amenities-electricity-hookup"
        )
    )
    /**
     * Amenity values list several spellings of a yes answer ("Y", "Yes") alongside the amenity's
     * own name, so one checkbox can cover data recorded in different forms.
     */
    val CAMPING_AMENITY_FIRE_PIT = SearchFilter(
        display = "Fire Pit", expression = SearchFilterExpression(
            expression = "att_fire_pit",
            value = "Y,Fire Pit,Yes"
        )
    )
    val CAMPING_AMENITY_TOILET = SearchFilter(
        display = "Flush Toilet", expression = SearchFilterExpression(
            expression = "att_toilet",
            value = "Y,Yes,Toilet"
        )
    )
    /**
     * Built with + from two literals. The first piece ends in a comma, so the joined text stays
     * one comma-separated list; dropping that comma would fuse two campsite types into one entry.
     * This list has ten types, while KEY_CHARACTERISTIC_FILTER_GROUP_SITE has a longer list, so
     * the two group-site filters do not select the same set.
     */
    val CAMPING_AMENITY_GROUP_SITE = SearchFilter(
        display = "Group Site", expression = SearchFilterExpression(
            expression = "campsite_type", value = "GROUP STANDARD NONELECTRIC,GROUP SHELTER ELECTRIC,GROUP PICNIC AREA,GROUP TENT ONLY AREA NONELECTRIC," +
                    "GROUP SHELTER NONELECTRIC,GROUP STANDARD ELECTRIC,GROUP EQUESTRIAN,GROUP STANDARD AREA ELECTRIC,GROUP WALK TO,GROUP RV AREA NONELECTRIC"
        )
    )

    /**
     * Has the same expression and value as KEY_CHARACTERISTIC_FILTER_PET_FRIENDLY. Only this one
     * sets saved_name, so the two cannot be swapped for each other.
     */
    val CAMPING_AMENITY_PETS = SearchFilter(
        display = "Pets Allowed", expression = SearchFilterExpression(
            expression = "att_pets_allowed",
            value = "Domestic,Horse,Yes,Pets Allowed",
            saved_name = "campsite-amenities-pets-allowed"
        )
    )

    /**
     * This single instance sits in both AMENITY_FILTERS and ACCESS_FILTERS. Its two values differ
     * only in the case of "through".
     */
    val CAMPING_AMENITY_DRIVEWAY = SearchFilter(
        display = "Pull Through Driveway", expression = SearchFilterExpression(
            expression = "att_driveway_entry",
            value = "Pull-Through,Pull-through",
            saved_name = "campsite-amenities-pull-through-driveway"
        )
    )

    /**
     * Like water hookup, the value accepts "Y", "Yes" or the amenity's own display name.
     */
    val CAMPING_FILTER_AMENITY_SEWER = SearchFilter(
        display = "Sewer Hookup", expression = SearchFilterExpression(
            expression = "att_sewer_hookup",
            value = "Y,Yes,Sewer Hookup",
            saved_name = "campsite-amenities-sewer-hookup"
        )
    )
    /**
     * Lists degrees of shade ("Partial", "Full") as well as plain yes values.
     */
    val CAMPING_AMENITY_SHADE = SearchFilter(
        display = "Shade", expression = SearchFilterExpression(
            expression = "att_shade",
            value = "Partial,Full,Shade,Yes",
            saved_name = "campsite-amenities-shade"
        )
    )
    val CAMPING_FILTER_AMENITY_WATER_HOOKUP = SearchFilter(
        display = "Water Hookup", expression = SearchFilterExpression(
            expression = "att_water_hookup",
            value = "Y,Yes,Water Hookup",
            saved_name = "campsite-amenities-water-hookup"
        )
    )
    /**
     * The only amenity that lists places by kind of shoreline rather than a yes answer; it carries
     * no saved_name.
     */
    val CAMPING_AMENITY_WATERFRONT = SearchFilter(
        display = "Waterfront", expression = SearchFilterExpression(
            expression = "att_proximity_to_water",
            value = "Lakefront,Riverfront,Oceanfront,Island"
        )
    )

    /**
     * Ten amenities. The hookup filters among them (electricity, sewer, water) are also the three
     * entries reused by TP_AMENITY.
     */
    val AMENITY_FILTERS = listOf(
        CAMPING_FILTER_AMENITY_ELEC_HOOKUP,
        CAMPING_AMENITY_FIRE_PIT,
        CAMPING_AMENITY_TOILET,
        CAMPING_AMENITY_GROUP_SITE,
        CAMPING_AMENITY_PETS,
        CAMPING_AMENITY_DRIVEWAY,
        CAMPING_FILTER_AMENITY_SEWER,
        CAMPING_AMENITY_SHADE,
        CAMPING_FILTER_AMENITY_WATER_HOOKUP,
        CAMPING_AMENITY_WATERFRONT
    )

    /**
     * Shares its heading "Amenities" with TP_AMENITY_GROUP, which holds only the three hookup
     * filters.
     */
    val AMENITIES_FILTERS_GROUP = SearchFilterGroup(
        display = "Amenities",
        filters = AMENITY_FILTERS
    )
    /**
     * The amp filters overlap on purpose-built combined values. "50/30" appears under both 30 and
     * 50 amp, and "15/30/50" under 15, 30 and 50 amp, so a site recorded as "15/30/50" is picked
     * up by three of these six filters.
     */
    val CAMPING_FILTER_ELECTRICAL_5AMP = SearchFilter(
        display = "5 amp", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "5,5 amp"
        )
    )
    /**
     * Besides its own two spellings, this filter includes the combined value "15/30/50".
     */
    val CAMPING_FILTER_ELECTRICAL_15AMP = SearchFilter(
        display = "15 amp", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "15 amp,15,15/30/50"
        )
    )
    val CAMPING_FILTER_ELECTRICAL_20AMP = SearchFilter(
        display = "20 amp", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "20,20 amp"
        )
    )
    /**
     * Includes both combined values, "50/30" and "15/30/50", alongside the two spellings of 30
     * amp.
     */
    val CAMPING_FILTER_ELECTRICAL_30AMP = SearchFilter(
        display = "30 amp", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "30 amp,30,50/30,15/30/50"
        )
    )
    /**
     * Like the 30 amp filter, this includes both combined values, so any site tagged "50/30"
     * appears under 30 and under 50.
     */
    val CAMPING_FILTER_ELECTRICAL_50AMP = SearchFilter(
        display = "50 amp", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "50 amp,50,50/30,15/30/50"
        )
    )
    val CAMPING_FILTER_ELECTRICAL_100AMP = SearchFilter(
        display = "100 amp", expression = SearchFilterExpression(
            expression = "att_electricity_hookup",
            value = "100,100 amp"
        )
    )
    /**
     * Ordered from lowest to highest amperage, which is also the order of the entries in the
     * group's list. The TP preferences below are declared from 100 amp downward instead.
     */
    val ELECTRICAL_FILTERS = listOf(
        CAMPING_FILTER_ELECTRICAL_5AMP,
        CAMPING_FILTER_ELECTRICAL_15AMP,
        CAMPING_FILTER_ELECTRICAL_20AMP,
        CAMPING_FILTER_ELECTRICAL_30AMP,
        CAMPING_FILTER_ELECTRICAL_50AMP,
        CAMPING_FILTER_ELECTRICAL_100AMP
    )
    val ELECTRICAL_FILTERS_GROUP = SearchFilterGroup(
        display = "Electrical Hookup",
        filters = ELECTRICAL_FILTERS
    )

    /**
     * Uses "1" rather than a list of yes spellings. FILTER_ONLY_ACCESIBLE_CAMPSITE has the same
     * expression and value, but only that one sets saved_name.
     */
    val KEY_CHARACTERISTIC_FILTER_ACCESSIBILITY = SearchFilter(
        display = "Accessibility", expression = SearchFilterExpression(
            expression = "campsite_accessible",
            value = "1"
        )
    )
    /**
     * Has the same field and value as CAMPING_AMENITY_PETS, but no saved_name.
     */
    val KEY_CHARACTERISTIC_FILTER_PET_FRIENDLY = SearchFilter(
        display = "Pet Friendly", expression = SearchFilterExpression(
            expression = "att_pets_allowed",
            value = "Domestic,Horse,Yes,Pets Allowed"
        )
    )
    /**
     * Built with + from three literals, each ending in a comma so the joined list keeps its
     * separators. Compared with CAMPING_AMENITY_GROUP_SITE, this list adds GROUP STANDARD AREA
     * NONELECTRIC, and it names GROUP STANDARD AREA ELECTRIC twice.
     */
    val KEY_CHARACTERISTIC_FILTER_GROUP_SITE = SearchFilter(
        display = "Group Site", expression = SearchFilterExpression(
            expression = "campsite_type", value = "GROUP STANDARD NONELECTRIC,GROUP SHELTER ELECTRIC,GROUP PICNIC AREA,GROUP TENT ONLY AREA NONELECTRIC," +
                    "GROUP SHELTER NONELECTRIC,GROUP STANDARD ELECTRIC,GROUP EQUESTRIAN,GROUP STANDARD AREA ELECTRIC,GROUP STANDARD AREA NONELECTRIC," +
                    "GROUP STANDARD AREA ELECTRIC,GROUP WALK TO,GROUP RV AREA NONELECTRIC"
        )
    )

    val KEY_CHARACTERISTIC_FILTERS = listOf(
        KEY_CHARACTERISTIC_FILTER_ACCESSIBILITY,
        KEY_CHARACTERISTIC_FILTER_GROUP_SITE,
        KEY_CHARACTERISTIC_FILTER_PET_FRIENDLY
    )
    /**
     * This group and TP_CHARACTERISTICS_FILTER_GROUP wrap the same KEY_CHARACTERISTIC_FILTERS list
     * object.
     */
    val CHARACTERISTICS_FILTER_GROUP = SearchFilterGroup(
        display = "Key Characteristics",
        filters = KEY_CHARACTERISTIC_FILTERS
    )

    /**
     * Finer campsite-type filters, all on campsite_type. Several of them overlap: for example,
     * GROUP TENT ONLY AREA NONELECTRIC is listed here under Tent Only, and the group-site filters
     * include it too.
     */
    val CAMPING_FILTER_STANDARD = SearchFilter(
        display = "Standard", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "STANDARD ELECTRIC,STANDARD NONELECTRIC"
        )
    )
    val CAMPING_FILTER_GROUP_STANDARD = SearchFilter(
        display = "Group Standard", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "GROUP STANDARD ELECTRIC,GROUP STANDARD NONELECTRIC"
        )
    )

    /**
     * This instance sits in both CAMPING_TYPE_FILTERS and ACCESS_FILTERS; it mixes individual and
     * group walk-to types with hike-to.
     */
    val CAMPING_FILTER_WALK_HIKE = SearchFilter(
        display = "Walk/Hike To", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "WALK TO,GROUP WALK TO,HIKE TO"
        )
    )
    val CAMPING_FILTER_TENT_ONLY = SearchFilter(
        display = "Tent Only", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "TENT ONLY ELECTRIC,TENT ONLY NONELECTRIC,GROUP TENT ONLY AREA NONELECTRIC"
        )
    )

    /**
     * Group Area has only the two STANDARD AREA types, while Group Standard above has only the two
     * STANDARD types without AREA, so the two filters share no campsite type.
     */
    val CAMPING_FILTER_GROUP_AREA = SearchFilter(
        display = "Group Area", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "GROUP STANDARD AREA ELECTRIC,GROUP STANDARD AREA NONELECTRIC"
        )
    )

    val CAMPING_FILTER_SHELTER = SearchFilter(
        display = "Shelter", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "OVERNIGHT SHELTER ELECTRIC,OVERNIGHT SHELTER NONELECTRIC"
        )
    )

    val CAMPING_FILTER_RV = SearchFilter(
        display = "RV", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "RV ELECTRIC,RV NONELECTRIC"
        )
    )
    val CAMPING_FILTER_CABIN = SearchFilter(
        display = "Cabin", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "CABIN ELECTRIC,CABIN NONELECTRIC"
        )
    )
    val CAMPING_FILTER_LOOKOUT = SearchFilter(
        display = "Lookout", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "LOOKOUT"
        )
    )
    /**
     * Horse Sites includes GROUP EQUESTRIAN, which both group-site filters also list.
     */
    val CAMPING_FILTER_HORSE = SearchFilter(
        display = "Horse Sites", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "EQUESTRIAN ELECTRIC,EQUESTRIAN NONELECTRIC,GROUP EQUESTRIAN"
        )
    )
    /**
     * CAMPING_FILTER_BOAT_IN further down has the same expression and value under the label
     * "Boat-in"; the two are separate instances.
     */
    val CAMPING_FILTER_BOAT = SearchFilter(
        display = "Boat Sites", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "BOAT IN,MOORING"
        )
    )
    val CAMPING_FILTER_YURT = SearchFilter(
        display = "Yurts", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "YURT"
        )
    )

    val CAMPING_FILTER_PICNIC = SearchFilter(
        display = "Picnic Area", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "PICNIC,GROUP PICNIC AREA"
        )
    )

    val CAMPING_FILTER_COURT = SearchFilter(
        display = "Court", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "COURT,BALL FIELD"
        )
    )

    val CAMPING_FILTER_PARKING = SearchFilter(
        display = "Parking", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "PARKING"
        )
    )
    /**
     * Fifteen campsite-type filters. Entries appear in this list order, which differs from the
     * order in which they are declared above (Shelter comes before Group Area here).
     */
    val CAMPING_TYPE_FILTERS = listOf(
        CAMPING_FILTER_STANDARD,
        CAMPING_FILTER_GROUP_STANDARD,
        CAMPING_FILTER_WALK_HIKE,
        CAMPING_FILTER_TENT_ONLY,
        CAMPING_FILTER_SHELTER,
        CAMPING_FILTER_GROUP_AREA,
        CAMPING_FILTER_RV,
        CAMPING_FILTER_CABIN,
        CAMPING_FILTER_LOOKOUT,
        CAMPING_FILTER_HORSE,
        CAMPING_FILTER_BOAT,
        CAMPING_FILTER_YURT,
        CAMPING_FILTER_PICNIC,
        CAMPING_FILTER_COURT,
        CAMPING_FILTER_PARKING
    )
    val CAMPSITE_FILTER_GROUP = SearchFilterGroup(
        display = "Recreation Site Type",
        filters = CAMPING_TYPE_FILTERS
    )
    /**
     * Equipment filters match on campsite_equipment_name. Only tent, RV and trailer carry a
     * saved_name; boat and horse do not.
     */
    val CAMPING_FILTER_EQUIP_TENT = SearchFilter(
        display = "Tent", expression = SearchFilterExpression(
            expression = "campsite_equipment_name",
            value = "Tent",
            saved_name = "campsite-equipment-tent"
        )
    )
    val CAMPING_FILTER_EQUIP_RV = SearchFilter(
        display = "RV/Motorhome", expression = SearchFilterExpression(
            expression = "campsite_equipment_name",
            value = "RV,RV/Motorhome",
            saved_name = "campsite-equipment-rv"
        )
    )
    val CAMPING_FILTER_EQUIP_TRAILER = SearchFilter(
        display = "Trailer", expression = SearchFilterExpression(
            expression = "campsite_equipment_name",
            value = "Trailer",
            saved_name = "campsite-equipment-trailer"
        )
    )
    /**
     * Has no saved_name, unlike the first three equipment filters.
     */
    val CAMPING_FILTER_EQUIP_BOAT = SearchFilter(
        display = "Boat", expression = SearchFilterExpression(
            expression = "campsite_equipment_name",
            value = "Boat"
        )
    )
    val CAMPING_FILTER_EQUIP_HORSE = SearchFilter(
        display = "Horse", expression = SearchFilterExpression(
            expression = "campsite_equipment_name",
            value = "Horse"
        )
    )
    /**
     * Five equipment filters. Only the tent entry is reused in TP_CAMPING_EQUIP, where it stands
     * in for the tent choice instead of FILTER_CAMPING_TYPE_TENT.
     */
    val CAMPING_EQUIP_FILTERS = listOf(
        CAMPING_FILTER_EQUIP_TENT,
        CAMPING_FILTER_EQUIP_RV,
        CAMPING_FILTER_EQUIP_TRAILER,
        CAMPING_FILTER_EQUIP_BOAT,
        CAMPING_FILTER_EQUIP_HORSE
    )

    val ALLOWABLE_FILTER_GROUP = SearchFilterGroup(
        display = "Allowable Equipment",
        filters = CAMPING_EQUIP_FILTERS
    )
    /**
     * The availability filters pass the string "false" to an include_ field, so switching the
     * checkbox on hides rather than adds results. In each one, saved_name repeats the expression
     * name exactly.
     */
    val FILTER_HIDE_UNAVAILABLE = SearchFilter(
        display = "Hide Unavailable", expression = SearchFilterExpression(
            expression = "include_unavailable",
            value = "false",
            saved_name = "include_unavailable"
        )
    )
    val FILTER_HIDE_NOTRESERVABLE = SearchFilter(
        display = "Hide First-come, First-served", expression = SearchFilterExpression(
            expression = "include_notreservable",
            value = "false",
            saved_name = "include_notreservable"
        )
    )

    val FILTER_HIDE_PARTIALLY_AVAILABLE = SearchFilter(
        display = "Hide Partially Available", expression = SearchFilterExpression(
            expression = "include_partially_available",
            value = "false",
            saved_name = "include_partially_available"
        )
    )

    /**
     * The display text is kept exactly as written, including the word "cyravia". The filter sets
     * the same field and value as the accessibility key characteristic above.
     */
    val FILTER_ONLY_ACCESIBLE_CAMPSITE = SearchFilter(
        display = "Only show locations with accessible cyravia", expression = SearchFilterExpression(
            expression = "campsite_accessible",
            value = "1",
            saved_name = "campsite_accessible"
        )

    )
    /**
     * Mixes three hide-style filters with one accessibility filter under a single heading.
     */
    val AVAILABILITY_FILTERS = listOf(
        FILTER_HIDE_UNAVAILABLE,
        FILTER_HIDE_NOTRESERVABLE,
        FILTER_HIDE_PARTIALLY_AVAILABLE,
        FILTER_ONLY_ACCESIBLE_CAMPSITE
    )

    val AVAILABILITY_FILTER_GROUP = SearchFilterGroup(
        display = "Camping/lodging and Day Use",
        filters = AVAILABILITY_FILTERS
    )

    /**
     * Start-time buckets use the field tour_times, with the bucket key as the value. Going by
     * their labels, the six buckets cover the whole day without gaps or overlaps, so a 2:30 PM
     * start falls under Early Afternoon (12:00 PM to 2:59 PM).
     */
    val FILTER_START_TIME_EARLY_MORNING = SearchFilter(
        display = "Early Morning (Midnight - 7:59 AM)", expression = SearchFilterExpression(
            expression = "tour_times",
            value = "early_morning"
        )
    )
    val FILTER_START_TIME_MORNING = SearchFilter(
        display = "Morning (8:00 AM - 11:59 AM)", expression = SearchFilterExpression(
            expression = "tour_times",
            value = "morning"
        )
    )
    val FILTER_START_TIME_EARLY_AFTERNOON = SearchFilter(
        display = "Early Afternoon (12:00 PM - 2:59 PM)", expression = SearchFilterExpression(
            expression = "tour_times",
            value = "early_afternoon"
        )
    )
    val FILTER_START_TIME_AFTERNOON = SearchFilter(
        display = "Afternoon (3:00 PM - 5:59 PM)", expression = SearchFilterExpression(
            expression = "tour_times",
            value = "afternoon"
        )
    )


    val FILTER_START_TIME_EVENING = SearchFilter(
        display = "Evening (6:00 PM - 8:59 PM)", expression = SearchFilterExpression(
            expression = "tour_times",
            value = "evening"
        )
    )
    val FILTER_START_TIME_LATE_NIGHT = SearchFilter(
        display = "Late Night (9:00 PM - 11:59 PM)", expression = SearchFilterExpression(
            expression = "tour_times",
            value = "late_night"
        )
    )
    /**
     * Ordered through the day, from midnight to late night.
     */
    val START_TIME_FILTERS = listOf(
        FILTER_START_TIME_EARLY_MORNING,
        FILTER_START_TIME_MORNING,
        FILTER_START_TIME_EARLY_AFTERNOON,
        FILTER_START_TIME_AFTERNOON,
        FILTER_START_TIME_EVENING,
        FILTER_START_TIME_LATE_NIGHT
    )

    /**
     * The field name says TICKETS, but the group's display heading is "Start Time".
     */
    val TICKETS_FILTER_GROUP = SearchFilterGroup(
        display = "Start Time",
        filters = START_TIME_FILTERS
    )

    /**
     * Tour-type filters each send their display text as the value, so the label and the value must
     * be kept identical when editing.
     */
    val FILTER_TOUR_TYPE_HISTORIC_TOUR = SearchFilter(
        display = "Historic Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Historic Tour"
        )
    )

    val FILTER_TOUR_TYPE_NATURE_TOUR = SearchFilter(
        display = "Nature Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Nature Tour"
        )
    )

    val FILTER_TOUR_TYPE_CAVE_TOUR = SearchFilter(
        display = "Cave Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Cave Tour"
        )
    )
    val FILTER_TOUR_TYPE_NATURE_HIKE = SearchFilter(
        display = "Nature Hike", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Nature Hike"
        )
    )

    val FILTER_TOUR_TYPE_COMBO_TOUR = SearchFilter(
        display = "Combo Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Combo Tour"
        )
    )

    val FILTER_TOUR_TYPE_CLIFF_DWELLING_TOUR = SearchFilter(
        display = "Cliff Dwelling Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Cliff Dwelling Tour"
        )
    )
    val FILTER_TOUR_TYPE_BOAT_TOUR = SearchFilter(
        display = "Boat Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Boat Tour"
        )
    )
    val FILTER_TOUR_TYPE_NATURAL_HIKE = SearchFilter(
        display = "Natural and Cultural Hike", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Natural and Cultural Hike"
        )
    )
    val FILTER_TOUR_TYPE_HIKE = SearchFilter(
        display = "Hike", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Hike"
        )
    )

    val FILTER_TOUR_TYPE_MOVIE_TOUR = SearchFilter(
        display = "Movie Tour", expression = SearchFilterExpression(
            expression = "tour_type",
            value = "Movie Tour"
        )
    )
    /**
     * Ten tour types in a fixed display order. Nature Hike, Natural and Cultural Hike, and Hike
     * are three distinct values.
     */
    val TOUR_TYPE_FILTERS = listOf(
        FILTER_TOUR_TYPE_HISTORIC_TOUR,
        FILTER_TOUR_TYPE_NATURE_TOUR,
        FILTER_TOUR_TYPE_CAVE_TOUR,
        FILTER_TOUR_TYPE_NATURE_HIKE,
        FILTER_TOUR_TYPE_COMBO_TOUR,
        FILTER_TOUR_TYPE_CLIFF_DWELLING_TOUR,
        FILTER_TOUR_TYPE_BOAT_TOUR,
        FILTER_TOUR_TYPE_NATURAL_HIKE,
        FILTER_TOUR_TYPE_HIKE,
        FILTER_TOUR_TYPE_MOVIE_TOUR
    )
    val TOURS_FILTER_GROUP = SearchFilterGroup(
        display = "Tour Types",
        filters = TOUR_TYPE_FILTERS
    )
    /**
     * Agency filters select by org_id. Each pairs a display label with a numeric id string, and
     * that pairing exists only in these declarations.
     */
    val FILTER_AGENCY_BLM = SearchFilter(
        display = "Bureau of Land Management - BLM", expression = SearchFilterExpression(
            expression = "org_id",
            value = "126"
        )
    )

    val FILTER_AGENCY_BOR = SearchFilter(
        display = "Bureau of Reclamation - BOR", expression = SearchFilterExpression(
            expression = "org_id",
            value = "129"
        )
    )

    val FILTER_AGENCY_NARA = SearchFilter(
        display = "National Archives and Records Administration - NARA", expression = SearchFilterExpression(
            expression = "org_id",
            value = "192"
        )
    )
    val FILTER_AGENCY_NPS = SearchFilter(
        display = "National Park Service - NPS", expression = SearchFilterExpression(
            expression = "org_id",
            value = "128"
        )
    )
    val FILTER_AGENCY_NAVY = SearchFilter(
        display = "Naval District Washington - NAVY", expression = SearchFilterExpression(
            expression = "org_id",
            value = "260"
        )
    )
    val FILTER_AGENCY_PRESIDIO = SearchFilter(
        display = "Presidio Trust", expression = SearchFilterExpression(
            expression = "org_id",
            value = "250"
        )
    )

    val FILTER_AGENCY_USACE = SearchFilter(
        display = "US Army Corps of Engineers - USACE", expression = SearchFilterExpression(
            expression = "org_id",
            value = "130"
        )
    )

    val FILTER_AGENCY_FWS = SearchFilter(
        display = "US Fish and Wildlife Service - FWS", expression = SearchFilterExpression(
            expression = "org_id",
            value = "127"
        )
    )

    val FILTER_AGENCY_USFS = SearchFilter(
        display = "US Forest Service - USFS", expression = SearchFilterExpression(
            expression = "org_id",
            value = "131"
        )
    )
    /**
     * Nine agencies, in the alphabetical order of their display labels.
     */
    val AGENCY_FILTERS = listOf(
        FILTER_AGENCY_BLM,
        FILTER_AGENCY_BOR,
        FILTER_AGENCY_NARA,
        FILTER_AGENCY_NPS,
        FILTER_AGENCY_NAVY,
        FILTER_AGENCY_PRESIDIO,
        FILTER_AGENCY_USACE,
        FILTER_AGENCY_FWS,
        FILTER_AGENCY_USFS
    )
    /**
     * The heading in display is the only thing that separates this group from the others; the
     * group has no flags set.
     */
    val AGENCY_FEDERAL_FILTER_GROUP = SearchFilterGroup(
        display = "Federal Agencies Offering Reservations",
        filters = AGENCY_FILTERS
    )
    /**
     * Activity filters do not all use the same field. Most use permit_activities, some use
     * asset_activities, and Camping and Fish Hatchery use entity_type, so one group combines three
     * different fields.
     */
    val FILTER_AUTO_TOURING = SearchFilter(
        display = "Auto Touring",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Auto Touring"
        )
    )

    val FILTER_BOATING = SearchFilter(
        display = "Boating",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Boating"
        )
    )

    /**
     * Its expression and value are the same as FILTER_BOOKING_TYPE_CAMPING, so choosing this
     * activity sets the same field as the Camping booking type.
     */
    val FILTER_CAMPING = SearchFilter(
        display = "Camping",
        expression = SearchFilterExpression(
            expression = "entity_type", value = "campground"
        )
    )

    val FILTER_CLIMBING = SearchFilter(
        display = "Climbing",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Climbing"
        )
    )

    /**
     * Uses asset_activities rather than permit_activities.
     */
    val FILTER_DIVING = SearchFilter(
        display = "Diving",
        expression = SearchFilterExpression(
            expression = "asset_activities", value = "Diving"
        )
    )

    val FILTER_FISH_HATCHERY = SearchFilter(
        display = "Fish Hatchery",
        expression = SearchFilterExpression(
            expression = "entity_type", value = "nationalfishhatchery"
        )
    )

    val FILTER_FISHING = SearchFilter(
        display = "Fishing",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Fishing"
        )
    )

    val FILTER_HIKING = SearchFilter(
        display = "Hiking",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Hiking"
        )
    )

    val FILTER_HISTORIC_SITE = SearchFilter(
        display = "Historic & Cultural Site",
        expression = SearchFilterExpression(
            expression = "asset_activities", value = "Historic & Cultural Site"
        )
    )

    val FILTER_HORSEBACK_RIDING = SearchFilter(
        display = "Horseback Riding",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Horseback Riding"
        )
    )

    val FILTER_HUNTING = SearchFilter(
        display = "Hunting",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Hunting"
        )
    )

    val FILTER_OFF_HIGHWAY_VEHICLE = SearchFilter(
        display = "Off Highway Vehicle",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Off Highway Vehicle"
        )
    )

    val FILTER_PADDLING = SearchFilter(
        display = "Paddling",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Paddling"
        )
    )

    val FILTER_PICNICKING = SearchFilter(
        display = "Picnicking",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Picnicking"
        )
    )

    val FILTER_SNORKELING = SearchFilter(
        display = "Snorkeling",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Snorkeling"
        )
    )

    /**
     * Snowpark and Swimming send lower-case values, while the other activities send values in
     * title case.
     */
    val FILTER_SNOWPARK = SearchFilter(
        display = "Snowpark",
        expression = SearchFilterExpression(
            expression = "asset_activities", value = "snowpark"
        )
    )

    val FILTER_SWIMMING = SearchFilter(
        display = "Swimming",
        expression = SearchFilterExpression(
            expression = "asset_activities", value = "swimming"
        )
    )

    val FILTER_WATER_SPORTS = SearchFilter(
        display = "Water Sports",
        expression = SearchFilterExpression(
            expression = "asset_activities", value = "Water Sports"
        )
    )

    val FILTER_WILDLIFE_VIEWING = SearchFilter(
        display = "Wildlife Viewing",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Wildlife Viewing"
        )
    )

    val FILTER_WINTER_SPORTS = SearchFilter(
        display = "Winter Sports",
        expression = SearchFilterExpression(
            expression = "permit_activities", value = "Winter Sports"
        )
    )

    /**
     * Twenty activities, in the alphabetical order of their display labels.
     */
    val ACTIVITIES_NEARBY_FILTERS = listOf(
        FILTER_AUTO_TOURING,
        FILTER_BOATING,
        FILTER_CAMPING,
        FILTER_CLIMBING,
        FILTER_DIVING,
        FILTER_FISH_HATCHERY,
        FILTER_FISHING,
        FILTER_HIKING,
        FILTER_HISTORIC_SITE,
        FILTER_HORSEBACK_RIDING,
        FILTER_HUNTING,
        FILTER_OFF_HIGHWAY_VEHICLE,
        FILTER_PADDLING,
        FILTER_PICNICKING,
        FILTER_SNORKELING,
        FILTER_SNOWPARK,
        FILTER_SWIMMING,
        FILTER_WATER_SPORTS,
        FILTER_WILDLIFE_VIEWING,
        FILTER_WINTER_SPORTS
    )
    val ACTIVITIES_NEARBY_FILTER_GROUP = SearchFilterGroup(
        display = "Activities Nearby",
        filters = ACTIVITIES_NEARBY_FILTERS
    )

    /**
     * Thirteen groups, in the order they are declared above. TIME_FILTER_GROUP, ACCESS_TYPE_GROUP,
     * USE_TYPE_GROUP and the TP_ groups are declared after this list and are not among its
     * entries. The comma after the last entry is allowed by Kotlin and changes nothing.
     */
    val allFilters = listOf(
        BOOKING_FILTERS_GROUP,
        CAMPING_FILTERS_GROUP,
        ELECTRICITY_FILTERS_GROUP,
        AMENITIES_FILTERS_GROUP,
        ELECTRICAL_FILTERS_GROUP,
        CHARACTERISTICS_FILTER_GROUP,
        CAMPSITE_FILTER_GROUP,
        ALLOWABLE_FILTER_GROUP,
        AVAILABILITY_FILTER_GROUP,
        TICKETS_FILTER_GROUP,
        TOURS_FILTER_GROUP,
        AGENCY_FEDERAL_FILTER_GROUP,
        ACTIVITIES_NEARBY_FILTER_GROUP,
    )

    /**
     * These carry the same labels as the start-time filters, but the bucket key is placed in
     * `expression` rather than in `value`. They are therefore shaped differently from the
     * tour_times filters and cannot be swapped for them.
     */
    val FILTER_EARLY_MORNING = SearchFilter(
        display = "Early Morning (Midnight - 7:59 AM)", expression = SearchFilterExpression(
            expression = "early_morning",
            value = ""
        )
    )
    val FILTER_MORNING = SearchFilter(
        display = "Morning (8:00 AM - 11:59 AM)", expression = SearchFilterExpression(
            expression = "morning",
            value = ""
        )
    )
    val FILTER_EARLY_AFTERNOON = SearchFilter(
        display = "Early Afternoon (12:00 PM - 2:59 PM)", expression = SearchFilterExpression(
            expression = "early_afternoon",
            value = ""
        )
    )
    val FILTER_AFTERNOON = SearchFilter(
        display = "Afternoon (3:00 PM - 5:59 PM)", expression = SearchFilterExpression(
            expression = "afternoon",
            value = ""
        )
    )
    val FILTER_EVENING = SearchFilter(
        display = "Evening (6:00 PM - 8:59 PM)", expression = SearchFilterExpression(
            expression = "evening",
            value = ""
        )
    )
    val FILTER_LATE_NIGHT = SearchFilter(
        display = "Late Night (9:00 PM - 11:59 PM)", expression = SearchFilterExpression(
            expression = "late_night",
            value = ""
        )
    )
    /**
     * Same six buckets, in the same order as START_TIME_FILTERS.
     */
    val TIME_FILTERS = listOf(
        FILTER_EARLY_MORNING,
        FILTER_MORNING,
        FILTER_EARLY_AFTERNOON,
        FILTER_AFTERNOON,
        FILTER_EVENING,
        FILTER_LATE_NIGHT
    )
    /**
     * Wraps TIME_FILTERS under the heading "Time", which differs from the "Start Time" heading
     * used for the tour_times group.
     */
    val TIME_FILTER_GROUP = SearchFilterGroup(
        display = "Time",
        filters = TIME_FILTERS
    )
    /**
     * A second instance with the same expression and value as CAMPING_FILTER_BOAT, declared here
     * so the access list can show it under its own label.
     */
    val CAMPING_FILTER_BOAT_IN = SearchFilter(
        display = "Boat-in", expression = SearchFilterExpression(
            expression = "campsite_type",
            value = "BOAT IN,MOORING"
        )
    )

    /**
     * Reuses two existing instances, walk/hike and pull-through driveway, beside the new boat-in
     * filter, so those two also appear in other groups.
     */
    val ACCESS_FILTERS = listOf(
        CAMPING_FILTER_WALK_HIKE,
        CAMPING_FILTER_BOAT_IN,
        CAMPING_AMENITY_DRIVEWAY
    )

    val ACCESS_TYPE_GROUP = SearchFilterGroup(
        display = "Access",
        filters = ACCESS_FILTERS
    )
    /**
     * Both use-type filters set campsite_type_of_use. Overnight sends a single value, while Day
     * Use sends two.
     */
    val CAMPING_USE_TYPE_OVERNIGHT = SearchFilter(
        display = "Camping", expression = SearchFilterExpression(
            expression = "campsite_type_of_use",
            value = "Overnight"
        )
    )
    /**
     * Lists both "Day" and "Day Use", whereas the Day Use booking type sends only "Day".
     */
    val CAMPING_USE_TYPE_DAY_USE = SearchFilter(
        display = "Day Use", expression = SearchFilterExpression(
            expression = "campsite_type_of_use",
            value = "Day,Day Use"
        )
    )

    val USE_TYPE_FILTERS = listOf(
        CAMPING_USE_TYPE_OVERNIGHT, CAMPING_USE_TYPE_DAY_USE
    )
    val USE_TYPE_GROUP = SearchFilterGroup(
        display = "Use Type",
        filters = USE_TYPE_FILTERS
    )
    /**
     * The value here is the comparison text ">=" rather than a list of values, so this filter does
     * not carry a length by itself. Its expression matches LENGTH_EXPR.
     */
    val VEHICLE_FILTER = SearchFilter(
        display = "Vehicle Length (ft)", expression = SearchFilterExpression(
            expression = "campsite_equipment_max_length",
            value = ">="
        )
    )
    /**
     * Same ">=" pattern as VEHICLE_FILTER; its expression matches GUESTS_EXPR.
     */
    val GROUP_SIZE_FILTER = SearchFilter(
        display = "Group Size", expression = SearchFilterExpression(
            expression = "att_max_num_of_people",
            value = ">="
        )
    )
    /**
     * Same ">=" pattern; its expression matches DURATION_EXPR. Though its name is plural, this is
     * a single SearchFilter rather than a list.
     */
    val TOUR_DURATION_FILTERS = SearchFilter(
        display = "Max Tour Duration", expression = SearchFilterExpression(
            expression = "tour_duration",
            value = ">="
        )
    )

    /**
     * Lists the equipment-based tent filter, then lodging, then RV/trailer. The tent entry sets
     * campsite_equipment_name "Tent", whereas FILTER_CAMPING_TYPE_TENT in CAMPING_FILTERS selects
     * by campsite type.
     */
    val TP_CAMPING_EQUIP = listOf(
        CAMPING_FILTER_EQUIP_TENT, CAMPING_FILTER_LODGING, CAMPING_FILTER_TYPE_RMT
    )

    val TP_CAMPING_EQUIP_GROUP = SearchFilterGroup(
        display = "Camping Type", filters = TP_CAMPING_EQUIP
    )

    /**
     * A separate group object with the same heading and the same underlying list as
     * ELECTRICITY_FILTERS_GROUP.
     */
    val TP_ELECTRICITY_FILTERS_GROUP = SearchFilterGroup(
        display = "Electricity",
        filters = ELECTRICITY_FILTERS
    )

    /**
     * The three hookup amenities, in water, electricity, sewer order, which matches the order of
     * the amenity TripPreference constants below.
     */
    val TP_AMENITY = listOf(
        CAMPING_FILTER_AMENITY_WATER_HOOKUP,
        CAMPING_FILTER_AMENITY_ELEC_HOOKUP,
        CAMPING_FILTER_AMENITY_SEWER
    )

    val TP_AMENITY_GROUP = SearchFilterGroup(
        display = "Amenities", filters = TP_AMENITY
    )


    /**
     * toList() builds a new list holding the same six filter objects, so this group's list is a
     * different object from the one in ELECTRICAL_FILTERS_GROUP, while the filters inside it are
     * shared.
     */
    val TP_ELECTRICAL_FILTERS_GROUP = SearchFilterGroup(
        display = "Electrical Hookup",
        filters = ELECTRICAL_FILTERS.toList()
    )

    /**
     * Unlike the electrical group above, this passes KEY_CHARACTERISTIC_FILTERS itself, so both
     * key-characteristic groups hold one list object.
     */
    val TP_CHARACTERISTICS_FILTER_GROUP = SearchFilterGroup(
        display = "Key Characteristics",
        filters = KEY_CHARACTERISTIC_FILTERS
    )

    /**
     * Five groups, in the same order as the TP_CATEGORY_ constants are declared, and one group per
     * category.
     */
    val TP_FILTERS = listOf(
        TP_CAMPING_EQUIP_GROUP,
        TP_ELECTRICITY_FILTERS_GROUP,
        TP_AMENITY_GROUP,
        TP_ELECTRICAL_FILTERS_GROUP,
        TP_CHARACTERISTICS_FILTER_GROUP
    )

    /**
     * Each TripPreference combines one category, one display-style name and one value key from the
     * constants above. There are nineteen in all, grouped by category in the order of TP_FILTERS.
     */
    val TP_PREF_TENT = TripPreference(
        category = TP_CATEGORY_CAMPING,
        name = TP_NAME_TENT,
        value = TP_VALUE_TENT
    )


    val TP_PREF_LODGING = TripPreference(
        category = TP_CATEGORY_CAMPING,
        name = TP_NAME_LODGING,
        value = TP_VALUE_LODGING
    )


    val TP_PREF_RMT = TripPreference(
        category = TP_CATEGORY_CAMPING,
        name = TP_NAME_RV_MOTORHOME_TRAILER,
        value = TP_VALUE_RMT
    )

    /**
     * Falls under camping-type, like tent, lodging and RV. Its value is the two-colon string
     * "vehicle-length::0", not a plain key.
     */
    val TP_PREF_VEHICLE_LENGTH = TripPreference(
        category = TP_CATEGORY_CAMPING,
        name = TP_NAME_VEHICLE_LENGTH,
        value = TP_VALUE_VEHICLE_LENGTH
    )


    /**
     * The two electricity preferences carry the same display names as the two ELECTRICITY_FILTERS
     * entries.
     */
    val TP_PREF_ELECTRIC_SITE = TripPreference(
        category = TP_CATEGORY_ELECTRICITY,
        name = TP_NAME_ELECTRIC_SITE,
        value = TP_VALUE_ELECTRIC_SITE
    )

    val TP_PREF_NON_ELECTRIC_SITE = TripPreference(
        category = TP_CATEGORY_ELECTRICITY,
        name = TP_NAME_NON_ELECTRIC_SITE,
        value = TP_VALUE_NON_ELECTRIC_SITE
    )

    /**
     * The amenity preferences cover only the three hookups, which matches the three entries in
     * TP_AMENITY.
     */
    val TP_PREF_WATER_HOOKUP = TripPreference(
        category = TP_CATEGORY_AMENITIES,
        name = TP_NAME_WATER_HOOKUP,
        value = TP_VALUE_WATER_HOOKUP
    )

    val TP_PREF_ELECTRICITY_HOOKUP = TripPreference(
        category = TP_CATEGORY_AMENITIES,
        name = TP_NAME_ELECTRICITY_HOOKUP,
        value = TP_VALUE_ELECTRICITY_HOOKUP
    )

    val TP_PREF_SEWER_HOOKUP = TripPreference(
        category = TP_CATEGORY_AMENITIES,
        name = TP_NAME_SEWER_HOOKUP,
        value = TP_VALUE_SEWER_HOOKUP
    )

    /**
     * Amp preferences are declared from 100 down to 5, the reverse of ELECTRICAL_FILTERS. Each
     * name equals an amp filter's display text, and each value swaps that text's space for a
     * hyphen, so "100 amp" becomes "100-amp".
     */
    val TP_PREF_100_AMP = TripPreference(
        category = TP_CATEGORY_ELECTRICITY_HOOKUP,
        name = TP_NAME_100_AMP,
        value = TP_VALUE_100_AMP
    )

    val TP_PREF_50_AMP = TripPreference(
        category = TP_CATEGORY_ELECTRICITY_HOOKUP,
        name = TP_NAME_50_AMP,
        value = TP_VALUE_50_AMP
    )

    val TP_PREF_30_AMP = TripPreference(
        category = TP_CATEGORY_ELECTRICITY_HOOKUP,
        name = TP_NAME_30_AMP,
        value = TP_VALUE_30_AMP
    )

    val TP_PREF_20_AMP = TripPreference(
        category = TP_CATEGORY_ELECTRICITY_HOOKUP,
        name = TP_NAME_20_AMP,
        value = TP_VALUE_20_AMP
    )

    val TP_PREF_15_AMP = TripPreference(
        category = TP_CATEGORY_ELECTRICITY_HOOKUP,
        name = TP_NAME_15_AMP,
        value = TP_VALUE_15_AMP
    )

    val TP_PREF_5_AMP = TripPreference(
        category = TP_CATEGORY_ELECTRICITY_HOOKUP,
        name = TP_NAME_5_AMP,
        value = TP_VALUE_5_AMP
    )

    /**
     * Key-characteristic preferences use short value keys ("accessible", "group-site", "pets")
     * that differ from their display names.
     */
    val TP_PREF_ACCESSIBILITY = TripPreference(
        category = TP_CATEGORY_KEY_CHARACTERISTICS,
        name = TP_NAME_ACCESSIBILITY,
        value = TP_VALUE_ACCESSIBLE
    )

    val TP_PREF_GROUP_SITE = TripPreference(
        category = TP_CATEGORY_KEY_CHARACTERISTICS,
        name = TP_NAME_GROUP_SITE,
        value = TP_VALUE_GROUP_SITE
    )

    val TP_PREF_PET_FRIENDLY = TripPreference(
        category = TP_CATEGORY_KEY_CHARACTERISTICS,
        name = TP_NAME_PET_FRIENDLY,
        value = TP_VALUE_PETS
    )

    /**
     * Filed under key-characteristics rather than camping-type. Its value "group-size:0" is
     * TP_GROUP_SIZE with "0" appended.
     */
    val TP_PREF_GROUP_SIZE = TripPreference(
        category = TP_CATEGORY_KEY_CHARACTERISTICS,
        name = TP_NAME_GROUP_SIZE,
        value = TP_VALUE_GROUP_SIZE
    )

}
