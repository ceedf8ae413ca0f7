package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.TripPreference

// Filter constants
object FiltersConstants {

    const val FILTER_CHANGED = "filterChanged"

    const val GROUP = "group"
    const val TENT = "tent"
    const val RV_TRAILER = "rv_trailer"
    const val CABIN_LOOKOUT = "cabin_lookout"
    const val SHELTER_CABIN = "shelter_cabin"
    /**
     * Same text as the expression of VEHICLE_FILTER. GUESTS_EXPR and DURATION_EXPR likewise match
     * GROUP_SIZE_FILTER and TOUR_DURATION_FILTERS. Those filters spell the names out literally, so
     * change both sides together.
     */
    const val LENGTH_EXPR = "campsite_equipment_max_length"
    const val GUESTS_EXPR = "att_max_num_of_people"
    const val INVENTORY_TYPE = "inventory_type"
    const val DURATION_EXPR = "tour_duration"

    const val TP_CATEGORY_CAMPING = "camping-type"
    const val TP_CATEGORY_AMENITIES = "amenities"
    const val TP_CATEGORY_ELECTRICITY = "electricity"
    const val TP_CATEGORY_ELECTRICITY_HOOKUP = "electricity-hookup"
    const val TP_CATEGORY_KEY_CHARACTERISTICS = "key-characteristics"

    /**
     * Every TP_NAME_* label except vehicle-length and group-size is the same text as a filter's
     * display. For example, TP_NAME_WATER_HOOKUP and CAMPING_FILTER_AMENITY_WATER_HOOKUP both read
     * "Water Hookup". Editing one side alone makes the two differ.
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
     * TP_NAME_GROUP_SIZE followed by a colon ("group-size" + ":"). TP_VALUE_GROUP_SIZE begins with
     * this text.
     */
    const val TP_GROUP_SIZE = "group-size:"
    /**
     * TP_NAME_VEHICLE_LENGTH followed by a colon ("vehicle-length" + ":"). TP_VALUE_VEHICLE_LENGTH
     * begins with this text.
     */
    const val TP_VEHICLE_LENGTH = "vehicle-length:"
    const val TP_VALUE_TENT = "tent"
    const val TP_VALUE_LODGING = "lodging"
    const val TP_VALUE_RMT = "rmt"
    /**
     * Equals TP_VEHICLE_LENGTH ("vehicle-length:") followed by ":0". The text after the prefix is
     * therefore ":0", while TP_VALUE_GROUP_SIZE has only "0" after its prefix.
     */
    const val TP_VALUE_VEHICLE_LENGTH = "vehicle-length::0"
    /**
     * Equals TP_GROUP_SIZE followed by the size: "group-size:" + "0" gives "group-size:0", so the
     * size starts at zero.
     */
    const val TP_VALUE_GROUP_SIZE = "group-size:0"
    const val TP_VALUE_ELECTRIC_SITE = "electric-site"
    const val TP_VALUE_NON_ELECTRIC_SITE = "nonelectric-site"
    const val TP_VALUE_WATER_HOOKUP = "water-hookup"
    /**
     * Same text as TP_CATEGORY_ELECTRICITY_HOOKUP. It is the value of an amenities preference and
     * also the category name of the per-amp preferences.
     */
    const val TP_VALUE_ELECTRICITY_HOOKUP = "electricity-hookup"
    const val TP_VALUE_SEWER_HOOKUP = "sewer-hookup"
    const val TP_VALUE_100_AMP = "100-amp"
    const val TP_VALUE_50_AMP = "50-amp"
    const val TP_VALUE_30_AMP = "30-amp"
    const val TP_VALUE_20_AMP = "20-amp"
    const val TP_VALUE_15_AMP = "10-amp"
    const val TP_VALUE_5_AMP = "5-amp"
    const val TP_VALUE_ACCESSIBLE = "accessible"
    const val TP_VALUE_GROUP_SITE = "group-site"
    const val TP_VALUE_PETS = "pets"



    /**
     * Each SearchFilterExpression pairs a field name (expression) with a comma-separated value
     * list. Many lists hold several spellings of the same stored value, such as "100 amp" and
     * "100".
     */
    val FILTER_BOOKING_TYPE_CAMPING = SearchFilter(
        text = "Camping",
        filterExpression = SearchFilterExpression(attribute = "entity_type", filterExpression = "campground")
    )
    val FILTER_BOOKING_TYPE_DAYUSE = SearchFilter(
        text = "Day Use",
        filterExpression = SearchFilterExpression(attribute = "campsite_type_of_use", filterExpression = "Day")
    )

    /**
     * One selection covers four entity types, listed in a single comma-separated value.
     */
    val FILTER_BOOKING_TYPE_TOURS = SearchFilter(
        text = "Tickets & Tours",
        filterExpression = SearchFilterExpression(
            attribute = "entity_type",
            filterExpression = "ticketfacility,tour,torsatia,torsatia_tour"
        )
    )
    val FILTER_BOOKING_TYPE_PERMITS = SearchFilter(
        text = "Permits",
        filterExpression = SearchFilterExpression(attribute = "entity_type", filterExpression = "permit, vehiclepermit")
    )

    val FILTER_BOOKING_TYPE_ACTIVITY_PASSES = SearchFilter(
        text = "Activity Pass",
        filterExpression = SearchFilterExpression(attribute = "entity_type", filterExpression = "activitypass")
    )

    val FILTER_BOOKING_TYPE_TREE_PERMITS = SearchFilter(
        text = "Tree Permits",
        filterExpression = SearchFilterExpression(attribute = "entity_type", filterExpression = "lorrovio")
    )

    val FILTER_BOOKING_TYPE_VENUE = SearchFilter(
        text = "Venues",
        filterExpression = SearchFilterExpression(
            attribute = "entity_type",
            filterExpression = "venuereservations,venuereservations_venue"
        )
    )

    val FILTER_BOOKING_TYPE_REC_AREA = SearchFilter(
        text = "Rec Areas",
        filterExpression = SearchFilterExpression(attribute = "entity_type", filterExpression = "recarea")
    )

    val FILTER_BOOKING_TYPE_ENTRY_TICKETS = SearchFilter(
        text = "Entry Tickets",
        filterExpression = SearchFilterExpression(attribute = "is_limited_entry_b", filterExpression = "true")
    )


    /**
     * Most entries match entity_type, but Day Use matches campsite_type_of_use, so different
     * selections here filter on different fields.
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
     * This is the only group in the file that sets requiresSelectionPairsFromEachBooking; every
     * other group leaves it out.
     */
    val BOOKING_FILTERS_GROUP = SearchFilterGroup(
        display = "Booking Type",
        filters = BOOKING_FILTERS,
        requiresSelectionPairsFromEachBooking = true
    )


    /**
     * The value is the union of the two ELECTRICITY_FILTERS lists: the two ELECTRIC types plus the
     * three NONELECTRIC ones. A tent type added here but not there will be missing from the
     * electricity filters.
     */
    val FILTER_CAMPING_TYPE_TENT = SearchFilter(
        text = "Tent", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "STANDARD ELECTRIC,STANDARD NONELECTRIC,TENT ONLY ELECTRIC,TENT ONLY NONELECTRIC,GROUP TENT ONLY AREA NONELECTRIC"
        )
    )
    /**
     * Matches equipment names, not campsite types. The value is CAMPING_FILTER_EQUIP_RV's two
     * names plus CAMPING_FILTER_EQUIP_TRAILER's one.
     */
    val CAMPING_FILTER_TYPE_RMT = SearchFilter(
        text = "RV/ Motorhome/ Trailer", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_name",
            filterExpression = "RV,RV/Motorhome,Trailer"
        )
    )
    /**
     * The same set as CAMPING_FILTER_CABIN, CAMPING_FILTER_LOOKOUT and CAMPING_FILTER_YURT
     * combined. Those are separate strings, so a new lodging type must be added in both places.
     */
    val CAMPING_FILTER_LODGING = SearchFilter(
        text = "Lodging (Cabins/Yurts/Lookouts)", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "CABIN ELECTRIC,CABIN NONELECTRIC,LOOKOUT,YURT"
        )
    )

    val CAMPING_FILTERS =
        listOf(FILTER_CAMPING_TYPE_TENT, CAMPING_FILTER_TYPE_RMT, CAMPING_FILTER_LODGING)
    val CAMPING_FILTERS_GROUP = SearchFilterGroup(
        display = "Camping Type",
        filters = CAMPING_FILTERS
    )

    /**
     * Splits the tent-capable campsite types by power. Together with the next filter, it covers
     * exactly the types listed in FILTER_CAMPING_TYPE_TENT.
     */
    val ELECTRICITY_FILTER_TYPE_ELECTRIC = SearchFilter(
        text = "Electric Site", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "STANDARD ELECTRIC,TENT ONLY ELECTRIC"
        )
    )
    val ELECTRICITY_FILTER_TYPE_NON_ELECTRIC = SearchFilter(
        text = "Non-Electric Site", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "STANDARD NONELECTRIC,TENT ONLY NONELECTRIC,GROUP TENT ONLY AREA NONELECTRIC"
        )
    )
    val ELECTRICITY_FILTERS = listOf(ELECTRICITY_FILTER_TYPE_ELECTRIC, ELECTRICITY_FILTER_TYPE_NON_ELECTRIC)
    val ELECTRICITY_FILTERS_GROUP = SearchFilterGroup(
        display = "Electricity",
        filters = ELECTRICITY_FILTERS
    )
    /**
     * A single amenity filter that accepts single and combined amperage spellings such as "30
     * amp", "30" and "50/30", plus the bare "Electricity Hookup" text.
     */
    val CAMPING_FILTER_AMENITY_ELEC_HOOKUP = SearchFilter(
        text = "Electricity Hookup", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "100 amp,100,50 amp,50,30 amp,30,15 amp,15,20 amp,20,5,5 amp,Electricity Hookup,20,50/30,100,15/30/50,5",
            tripPrefValue = "campsite-amenities-electricity-hookup"
        )
    )
    /**
     * "Y", "Yes" and the attribute's own name all count as present. Toilet, sewer and water hookup
     * follow the same pattern.
     */
    val CAMPING_AMENITY_FIRE_PIT = SearchFilter(
        text = "Fire Pit", filterExpression = SearchFilterExpression(
            attribute = "att_fire_pit",
            filterExpression = "Y,Fire Pit,Yes"
        )
    )
    val CAMPING_AMENITY_TOILET = SearchFilter(
        text = "Flush Toilet", filterExpression = SearchFilterExpression(
            attribute = "att_toilet",
            filterExpression = "Y,Yes,Toilet"
        )
    )
    val CAMPING_AMENITY_GROUP_SITE = SearchFilter(
        text = "Group Site", filterExpression = SearchFilterExpression(
            attribute = "campsite_type", filterExpression = "GROUP STANDARD NONELECTRIC,GROUP SHELTER ELECTRIC,GROUP PICNIC AREA,GROUP TENT ONLY AREA NONELECTRIC," +
                    "GROUP SHELTER NONELECTRIC,GROUP STANDARD ELECTRIC,GROUP EQUESTRIAN,GROUP STANDARD AREA ELECTRIC,GROUP WALK TO,GROUP RV AREA NONELECTRIC"
        )
    )

    val CAMPING_AMENITY_PETS = SearchFilter(
        text = "Pets Allowed", filterExpression = SearchFilterExpression(
            attribute = "att_pets_allowed",
            filterExpression = "Domestic,Horse,Yes,Pets Allowed",
            tripPrefValue = "campsite-amenities-pets-allowed"
        )
    )

    /**
     * Both capitalisations of the driveway value are listed so either stored form matches.
     */
    val CAMPING_AMENITY_DRIVEWAY = SearchFilter(
        text = "Pull Through Driveway", filterExpression = SearchFilterExpression(
            attribute = "att_driveway_entry",
            filterExpression = "Pull-Through,Pull-through",
            tripPrefValue = "campsite-amenities-pull-through-driveway"
        )
    )

    val CAMPING_FILTER_AMENITY_SEWER = SearchFilter(
        text = "Sewer Hookup", filterExpression = SearchFilterExpression(
            attribute = "att_sewer_hookup",
            filterExpression = "Y,Yes,Sewer Hookup",
            tripPrefValue = "campsite-amenities-sewer-hookup"
        )
    )
    /**
     * Partial, full and generic shade values all count as shade.
     */
    val CAMPING_AMENITY_SHADE = SearchFilter(
        text = "Shade", filterExpression = SearchFilterExpression(
            attribute = "att_shade",
            filterExpression = "Partial,Full,Shade,Yes",
            tripPrefValue = "campsite-amenities-shade"
        )
    )
    val CAMPING_FILTER_AMENITY_WATER_HOOKUP = SearchFilter(
        text = "Water Hookup", filterExpression = SearchFilterExpression(
            attribute = "att_water_hookup",
            filterExpression = "Y,Yes,Water Hookup",
            tripPrefValue = "campsite-amenities-water-hookup"
        )
    )
    /**
     * Four proximity values count as waterfront, and island is one of them.
     */
    val CAMPING_AMENITY_WATERFRONT = SearchFilter(
        text = "Waterfront", filterExpression = SearchFilterExpression(
            attribute = "att_proximity_to_water",
            filterExpression = "Lakefront,Riverfront,Oceanfront,Island"
        )
    )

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

    val AMENITIES_FILTERS_GROUP = SearchFilterGroup(
        display = "Amenities",
        filters = AMENITY_FILTERS
    )
    val CAMPING_FILTER_ELECTRICAL_5AMP = SearchFilter(
        text = "5 amp", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "5,5 amp"
        )
    )
    /**
     * "15/30/50" is also listed under 30 amp, so a site with that rating is found by either
     * selection.
     */
    val CAMPING_FILTER_ELECTRICAL_15AMP = SearchFilter(
        text = "15 amp", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "15 amp,15,15/30/50"
        )
    )
    val CAMPING_FILTER_ELECTRICAL_20AMP = SearchFilter(
        text = "20 amp", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "20,20 amp"
        )
    )
    /**
     * Combined ratings appear in more than one amperage list. A site stored as "50/30" matches
     * both the 30 amp and the 50 amp filters.
     */
    val CAMPING_FILTER_ELECTRICAL_30AMP = SearchFilter(
        text = "30 amp", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "30 amp,30,50/30,15/30/50"
        )
    )
    val CAMPING_FILTER_ELECTRICAL_50AMP = SearchFilter(
        text = "50 amp", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "50 amp,50,50/30,15/30/5"
        )
    )
    val CAMPING_FILTER_ELECTRICAL_100AMP = SearchFilter(
        text = "100 amp", filterExpression = SearchFilterExpression(
            attribute = "att_electricity_hookup",
            filterExpression = "100,100 amp"
        )
    )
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

    val KEY_CHARACTERISTIC_FILTER_ACCESSIBILITY = SearchFilter(
        text = "Accessibility", filterExpression = SearchFilterExpression(
            attribute = "campsite_accessible",
            filterExpression = "1"
        )
    )
    /**
     * Same field and value list as CAMPING_AMENITY_PETS, but without a saved_name. The two are
     * separate instances, so an edit to one does not reach the other.
     */
    val KEY_CHARACTERISTIC_FILTER_PET_FRIENDLY = SearchFilter(
        text = "Pet Friendly", filterExpression = SearchFilterExpression(
            attribute = "att_pets_allowed",
            filterExpression = "Domestic,Horse,Yes,Pets Allowed"
        )
    )
    /**
     * A separate string, not shared with CAMPING_AMENITY_GROUP_SITE, and the two lists differ in
     * content. Check both when adding a group campsite type.
     */
    val KEY_CHARACTERISTIC_FILTER_GROUP_SITE = SearchFilter(
        text = "Group Site", filterExpression = SearchFilterExpression(
            attribute = "campsite_type", filterExpression = "GROUP STANDARD NONELECTRIC,GROUP SHELTER ELECTRIC,GROUP PICNIC AREA,GROUP TENT ONLY AREA NONELECTRIC," +
                    "GROUP SHELTER NONELECTRIC,GROUP STANDARD ELECTRIC,GROUP EQUESTRIAN,GROUP STANDARD AREA ELECTRIC,GROUP STANDARD AREA NONELECTRIC," +
                    "GROUP STANDARD AREA ELECTRIC,GROUP WALK TO,GROUP RV AREA NONELECTRIC"
        )
    )

    val KEY_CHARACTERISTIC_FILTERS = listOf(
        KEY_CHARACTERISTIC_FILTER_ACCESSIBILITY,
        KEY_CHARACTERISTIC_FILTER_GROUP_SITE,
        KEY_CHARACTERISTIC_FILTER_PET_FRIENDLY
    )
    val CHARACTERISTICS_FILTER_GROUP = SearchFilterGroup(
        display = "Key Characteristics",
        filters = KEY_CHARACTERISTIC_FILTERS
    )

    val CAMPING_FILTER_STANDARD = SearchFilter(
        text = "Standard", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "STANDARD ELECTRIC,STANDARD NONELECTRIC"
        )
    )
    val CAMPING_FILTER_GROUP_STANDARD = SearchFilter(
        text = "Group Standard", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "GROUP STANDARD ELECTRIC,GROUP STANDARD NONELECTRIC"
        )
    )

    /**
     * GROUP WALK TO also appears in the group-site lists and in CAMPING_FILTER_WALK_HIKE's use in
     * ACCESS_FILTERS, so a site of that type matches all of them.
     */
    val CAMPING_FILTER_WALK_HIKE = SearchFilter(
        text = "Walk/Hike To", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "WALK TO,GROUP WALK TO,HIKE TO"
        )
    )
    /**
     * GROUP TENT ONLY AREA NONELECTRIC also appears in the tent, non-electric and group-site
     * lists.
     */
    val CAMPING_FILTER_TENT_ONLY = SearchFilter(
        text = "Tent Only", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "TENT ONLY ELECTRIC,TENT ONLY NONELECTRIC,GROUP TENT ONLY AREA NONELECTRIC"
        )
    )

    val CAMPING_FILTER_GROUP_AREA = SearchFilter(
        text = "Group Area", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "GROUP STANDARD AREA ELECTRIC,GROUP STANDARD AREA NONELECTRIC"
        )
    )

    val CAMPING_FILTER_SHELTER = SearchFilter(
        text = "Shelter", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "OVERNIGHT SHELTER ELECTRIC,OVERNIGHT SHELTER NONELECTRIC"
        )
    )

    val CAMPING_FILTER_RV = SearchFilter(
        text = "RV", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "RV ELECTRIC,RV NONELECTRIC"
        )
    )
    val CAMPING_FILTER_CABIN = SearchFilter(
        text = "Cabin", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "CABIN ELECTRIC,CABIN NONELECTRIC"
        )
    )
    val CAMPING_FILTER_LOOKOUT = SearchFilter(
        text = "Lookout", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "LOOKOUT"
        )
    )
    val CAMPING_FILTER_HORSE = SearchFilter(
        text = "Horse Sites", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "EQUESTRIAN ELECTRIC,EQUESTRIAN NONELECTRIC,GROUP EQUESTRIAN"
        )
    )
    val CAMPING_FILTER_BOAT = SearchFilter(
        text = "Boat Sites", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "BOAT IN,MOORING"
        )
    )
    val CAMPING_FILTER_YURT = SearchFilter(
        text = "Yurts", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "YURT"
        )
    )

    val CAMPING_FILTER_PICNIC = SearchFilter(
        text = "Picnic Area", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "PICNIC,GROUP PICNIC AREA"
        )
    )

    val CAMPING_FILTER_COURT = SearchFilter(
        text = "Court", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "COURT,BALL FIELD"
        )
    )

    val CAMPING_FILTER_PARKING = SearchFilter(
        text = "Parking", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "PARKING"
        )
    )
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
    val CAMPING_FILTER_EQUIP_TENT = SearchFilter(
        text = "Tent", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_name",
            filterExpression = "Tent",
            tripPrefValue = "campsite-equipment-tent"
        )
    )
    val CAMPING_FILTER_EQUIP_RV = SearchFilter(
        text = "RV/Motorhome", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_name",
            filterExpression = "RV,RV/Motorhome",
            tripPrefValue = "campsite-equipment-rv"
        )
    )
    val CAMPING_FILTER_EQUIP_TRAILER = SearchFilter(
        text = "Trailer", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_name",
            filterExpression = "Trailer",
            tripPrefValue = "campsite-equipment-trailer"
        )
    )
    val CAMPING_FILTER_EQUIP_BOAT = SearchFilter(
        text = "Boat", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_name",
            filterExpression = "Boat"
        )
    )
    val CAMPING_FILTER_EQUIP_HORSE = SearchFilter(
        text = "Horse", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_name",
            filterExpression = "Horse"
        )
    )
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
     * Selecting a "Hide" filter sends the include_ field with "false", so label and value read as
     * opposites: hiding unavailable results means include_unavailable is false. For these hide
     * filters, saved_name repeats the expression.
     */
    val FILTER_HIDE_UNAVAILABLE = SearchFilter(
        text = "Hide Unavailable", filterExpression = SearchFilterExpression(
            attribute = "include_unavailable",
            filterExpression = "false",
            tripPrefValue = "include_unavailable"
        )
    )
    val FILTER_HIDE_NOTRESERVABLE = SearchFilter(
        text = "Hide First-come, First-served", filterExpression = SearchFilterExpression(
            attribute = "include_notreservable",
            filterExpression = "false",
            tripPrefValue = "include_notreservable"
        )
    )

    val FILTER_HIDE_PARTIALLY_AVAILABLE = SearchFilter(
        text = "Hide Partially Available", filterExpression = SearchFilterExpression(
            attribute = "include_partially_available",
            filterExpression = "false",
            tripPrefValue = "include_partially_available"
        )
    )

    /**
     * Matches the same field and value as KEY_CHARACTERISTIC_FILTER_ACCESSIBILITY. This one
     * carries a saved_name and the other does not.
     */
    val FILTER_ONLY_ACCESIBLE_CAMPSITE = SearchFilter(
        text = "Only show locations with accessible cyravia", filterExpression = SearchFilterExpression(
            attribute = "campsite_accessible",
            filterExpression = "1",
            tripPrefValue = "campsite_accessible"
        )

    )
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
     * The six labels cover the whole day with no gap or overlap. For example, 7:59 AM falls in
     * early_morning, 8:00 AM in morning, and 11:59 PM in late_night. Keep each label and its
     * tour_times value in step.
     */
    val FILTER_START_TIME_EARLY_MORNING = SearchFilter(
        text = "Early Morning (Midnight - 7:59 AM)", filterExpression = SearchFilterExpression(
            attribute = "tour_times",
            filterExpression = "early_morning"
        )
    )
    val FILTER_START_TIME_MORNING = SearchFilter(
        text = "Morning (8:00 AM - 11:59 AM)", filterExpression = SearchFilterExpression(
            attribute = "tour_times",
            filterExpression = "morning"
        )
    )
    val FILTER_START_TIME_EARLY_AFTERNOON = SearchFilter(
        text = "Early Afternoon (12:00 PM - 2:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "tour_times",
            filterExpression = "early_afternoon"
        )
    )
    val FILTER_START_TIME_AFTERNOON = SearchFilter(
        text = "Afternoon (3:00 PM - 5:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "tour_times",
            filterExpression = "afternoon"
        )
    )


    val FILTER_START_TIME_EVENING = SearchFilter(
        text = "Evening (6:00 PM - 8:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "tour_times",
            filterExpression = "evening"
        )
    )
    val FILTER_START_TIME_LATE_NIGHT = SearchFilter(
        text = "Late Night (9:00 PM - 11:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "tour_times",
            filterExpression = "late_night"
        )
    )
    val START_TIME_FILTERS = listOf(
        FILTER_START_TIME_EARLY_MORNING,
        FILTER_START_TIME_MORNING,
        FILTER_START_TIME_EARLY_AFTERNOON,
        FILTER_START_TIME_AFTERNOON,
        FILTER_START_TIME_EVENING,
        FILTER_START_TIME_LATE_NIGHT
    )

    val TICKETS_FILTER_GROUP = SearchFilterGroup(
        display = "Start Time",
        filters = START_TIME_FILTERS
    )

    /**
     * Each tour-type value is the same text as its display label.
     */
    val FILTER_TOUR_TYPE_HISTORIC_TOUR = SearchFilter(
        text = "Historic Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Historic Tour"
        )
    )

    val FILTER_TOUR_TYPE_NATURE_TOUR = SearchFilter(
        text = "Nature Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Nature Tour"
        )
    )

    val FILTER_TOUR_TYPE_CAVE_TOUR = SearchFilter(
        text = "Cave Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Cave Tour"
        )
    )
    val FILTER_TOUR_TYPE_NATURE_HIKE = SearchFilter(
        text = "Nature Hike", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Nature Hike"
        )
    )

    val FILTER_TOUR_TYPE_COMBO_TOUR = SearchFilter(
        text = "Combo Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Combo Tour"
        )
    )

    val FILTER_TOUR_TYPE_CLIFF_DWELLING_TOUR = SearchFilter(
        text = "Cliff Dwelling Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Cliff Dwelling Tour"
        )
    )
    val FILTER_TOUR_TYPE_BOAT_TOUR = SearchFilter(
        text = "Boat Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Boat Tour"
        )
    )
    val FILTER_TOUR_TYPE_NATURAL_HIKE = SearchFilter(
        text = "Natural and Cultural Hike", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Natural and Cultural Hike"
        )
    )
    val FILTER_TOUR_TYPE_HIKE = SearchFilter(
        text = "Hike", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Hike"
        )
    )

    val FILTER_TOUR_TYPE_MOVIE_TOUR = SearchFilter(
        text = "Movie Tour", filterExpression = SearchFilterExpression(
            attribute = "tour_type",
            filterExpression = "Movie Tour"
        )
    )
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
     * Each agency is identified only by the org_id string beside its label. Nothing here checks
     * that a label and its number belong together.
     */
    val FILTER_AGENCY_BLM = SearchFilter(
        text = "Bureau of Land Management - BLM", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "126"
        )
    )

    val FILTER_AGENCY_BOR = SearchFilter(
        text = "Bureau of Reclamation - BOR", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "129"
        )
    )

    val FILTER_AGENCY_NARA = SearchFilter(
        text = "National Archives and Records Administration - NARA", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "192"
        )
    )
    val FILTER_AGENCY_NPS = SearchFilter(
        text = "National Park Service - NPS", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "128"
        )
    )
    val FILTER_AGENCY_NAVY = SearchFilter(
        text = "Naval District Washington - NAVY", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "260"
        )
    )
    val FILTER_AGENCY_PRESIDIO = SearchFilter(
        text = "Presidio Trust", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "250"
        )
    )

    val FILTER_AGENCY_USACE = SearchFilter(
        text = "US Army Corps of Engineers - USACE", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "130"
        )
    )

    val FILTER_AGENCY_FWS = SearchFilter(
        text = "US Fish and Wildlife Service - FWS", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "127"
        )
    )

    val FILTER_AGENCY_USFS = SearchFilter(
        text = "US Forest Service - USFS", filterExpression = SearchFilterExpression(
            attribute = "org_id",
            filterExpression = "131"
        )
    )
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
    val AGENCY_FEDERAL_FILTER_GROUP = SearchFilterGroup(
        display = "Federal Agencies Offering Reservations",
        filters = AGENCY_FILTERS
    )
    /**
     * The activity filters match one of three fields: permit_activities, asset_activities, or
     * entity_type (used by Camping and Fish Hatchery).
     */
    val FILTER_AUTO_TOURING = SearchFilter(
        text = "Auto Touring",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Auto Touring"
        )
    )

    val FILTER_BOATING = SearchFilter(
        text = "Boating",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Boating"
        )
    )

    /**
     * Same field and value as FILTER_BOOKING_TYPE_CAMPING, but a separate instance listed among
     * the activities.
     */
    val FILTER_CAMPING = SearchFilter(
        text = "Camping",
        filterExpression = SearchFilterExpression(
            attribute = "entity_type", filterExpression = "campground"
        )
    )

    val FILTER_CLIMBING = SearchFilter(
        text = "Climbing",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Climbing"
        )
    )

    val FILTER_DIVING = SearchFilter(
        text = "Diving",
        filterExpression = SearchFilterExpression(
            attribute = "asset_activities", filterExpression = "Diving"
        )
    )

    val FILTER_FISH_HATCHERY = SearchFilter(
        text = "Fish Hatchery",
        filterExpression = SearchFilterExpression(
            attribute = "entity_type", filterExpression = "nationalfishhatchery"
        )
    )

    val FILTER_FISHING = SearchFilter(
        text = "Fishing",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Fishing"
        )
    )

    val FILTER_HIKING = SearchFilter(
        text = "Hiking",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Hiking"
        )
    )

    val FILTER_HISTORIC_SITE = SearchFilter(
        text = "Historic & Cultural Site",
        filterExpression = SearchFilterExpression(
            attribute = "asset_activities", filterExpression = "Historic & Cultural Site"
        )
    )

    val FILTER_HORSEBACK_RIDING = SearchFilter(
        text = "Horseback Riding",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Horseback Riding"
        )
    )

    val FILTER_HUNTING = SearchFilter(
        text = "Hunting",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Hunting"
        )
    )

    val FILTER_OFF_HIGHWAY_VEHICLE = SearchFilter(
        text = "Off Highway Vehicle",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Off Highway Vehicle"
        )
    )

    val FILTER_PADDLING = SearchFilter(
        text = "Paddling",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Paddling"
        )
    )

    val FILTER_PICNICKING = SearchFilter(
        text = "Picnicking",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Picnicking"
        )
    )

    val FILTER_SNORKELING = SearchFilter(
        text = "Snorkeling",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Snorkeling"
        )
    )

    val FILTER_SNOWPARK = SearchFilter(
        text = "Snowpark",
        filterExpression = SearchFilterExpression(
            attribute = "asset_activities", filterExpression = "snowpark"
        )
    )

    val FILTER_SWIMMING = SearchFilter(
        text = "Swimming",
        filterExpression = SearchFilterExpression(
            attribute = "asset_activities", filterExpression = "swimming"
        )
    )

    val FILTER_WATER_SPORTS = SearchFilter(
        text = "Water Sports",
        filterExpression = SearchFilterExpression(
            attribute = "asset_activities", filterExpression = "Water Sports"
        )
    )

    val FILTER_WILDLIFE_VIEWING = SearchFilter(
        text = "Wildlife Viewing",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Wildlife Viewing"
        )
    )

    val FILTER_WINTER_SPORTS = SearchFilter(
        text = "Winter Sports",
        filterExpression = SearchFilterExpression(
            attribute = "permit_activities", filterExpression = "Winter Sports"
        )
    )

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
     * Holds the groups in this order. TIME_FILTER_GROUP, ACCESS_TYPE_GROUP, USE_TYPE_GROUP and the
     * TP_ groups are defined below and are not in this list.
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
     * Unlike FILTER_START_TIME_*, these filters put the bucket name in expression and leave value
     * blank. Code reading them has to look at expression. The labels and bucket names pair one for
     * one with the START_TIME set.
     */
    val FILTER_EARLY_MORNING = SearchFilter(
        text = "Early Morning (Midnight - 7:59 AM)", filterExpression = SearchFilterExpression(
            attribute = "early_morning",
            filterExpression = ""
        )
    )
    val FILTER_MORNING = SearchFilter(
        text = "Morning (8:00 AM - 11:59 AM)", filterExpression = SearchFilterExpression(
            attribute = "morning",
            filterExpression = ""
        )
    )
    val FILTER_EARLY_AFTERNOON = SearchFilter(
        text = "Early Afternoon (12:00 PM - 2:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "early_afternoon",
            filterExpression = ""
        )
    )
    val FILTER_AFTERNOON = SearchFilter(
        text = "Afternoon (3:00 PM - 5:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "afternoon",
            filterExpression = ""
        )
    )
    val FILTER_EVENING = SearchFilter(
        text = "Evening (6:00 PM - 8:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "evening",
            filterExpression = ""
        )
    )
    val FILTER_LATE_NIGHT = SearchFilter(
        text = "Late Night (9:00 PM - 11:59 PM)", filterExpression = SearchFilterExpression(
            attribute = "late_night",
            filterExpression = ""
        )
    )
    val TIME_FILTERS = listOf(
        FILTER_EARLY_MORNING,
        FILTER_MORNING,
        FILTER_EARLY_AFTERNOON,
        FILTER_AFTERNOON,
        FILTER_EVENING,
        FILTER_LATE_NIGHT
    )
    val TIME_FILTER_GROUP = SearchFilterGroup(
        display = "Time",
        filters = TIME_FILTERS
    )
    /**
     * Same field and value as CAMPING_FILTER_BOAT under a different label. The strings are not
     * shared, so keep them in step by hand.
     */
    val CAMPING_FILTER_BOAT_IN = SearchFilter(
        text = "Boat-in", filterExpression = SearchFilterExpression(
            attribute = "campsite_type",
            filterExpression = "BOAT IN,MOORING"
        )
    )

    /**
     * Reuses the CAMPING_FILTER_WALK_HIKE and CAMPING_AMENITY_DRIVEWAY instances, so changes to
     * those definitions also change this group.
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
    val CAMPING_USE_TYPE_OVERNIGHT = SearchFilter(
        text = "Camping", filterExpression = SearchFilterExpression(
            attribute = "campsite_type_of_use",
            filterExpression = "Overnight"
        )
    )
    /**
     * Accepts both "Day" and "Day Use" as stored text for this use type.
     */
    val CAMPING_USE_TYPE_DAY_USE = SearchFilter(
        text = "Day Use", filterExpression = SearchFilterExpression(
            attribute = "campsite_type_of_use",
            filterExpression = "Day,Day Use"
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
     * The value holds a comparison operator, not a value to match, and the length in feet is not
     * part of this constant. The field name is the same text as LENGTH_EXPR but is written out
     * again here, so renaming one does not rename the other.
     */
    val VEHICLE_FILTER = SearchFilter(
        text = "Vehicle Length (ft)", filterExpression = SearchFilterExpression(
            attribute = "campsite_equipment_max_length",
            filterExpression = ">="
        )
    )
    /**
     * Uses the same operator-in-value pattern as VEHICLE_FILTER. The field text matches
     * GUESTS_EXPR but is spelled out separately.
     */
    val GROUP_SIZE_FILTER = SearchFilter(
        text = "Group Size", filterExpression = SearchFilterExpression(
            attribute = "att_max_num_of_people",
            filterExpression = ">="
        )
    )
    /**
     * This is a single filter despite the plural name. It uses the same operator-in-value pattern,
     * and its field text matches DURATION_EXPR.
     */
    val TOUR_DURATION_FILTERS = SearchFilter(
        text = "Max Tour Duration", filterExpression = SearchFilterExpression(
            attribute = "tour_duration",
            filterExpression = ">="
        )
    )

    /**
     * Uses the equipment-based tent filter (campsite_equipment_name), not FILTER_CAMPING_TYPE_TENT
     * (campsite_type). It also puts Lodging before RV, unlike CAMPING_FILTERS. The three entries
     * match on two different fields.
     */
    val TP_CAMPING_EQUIP = listOf(
        CAMPING_FILTER_EQUIP_TENT, CAMPING_FILTER_LODGING, CAMPING_FILTER_TYPE_RMT
    )

    /**
     * Shares the "Camping Type" display with CAMPING_FILTERS_GROUP, though its filters differ.
     */
    val TP_CAMPING_EQUIP_GROUP = SearchFilterGroup(
        display = "Camping Type", filters = TP_CAMPING_EQUIP
    )

    /**
     * Same display and list as ELECTRICITY_FILTERS_GROUP, but a separate group object.
     */
    val TP_ELECTRICITY_FILTERS_GROUP = SearchFilterGroup(
        display = "Electricity",
        filters = ELECTRICITY_FILTERS
    )

    val TP_AMENITY = listOf(
        CAMPING_FILTER_AMENITY_WATER_HOOKUP,
        CAMPING_FILTER_AMENITY_ELEC_HOOKUP,
        CAMPING_FILTER_AMENITY_SEWER
    )

    /**
     * Only the three hookup amenities, ordered water, electricity, sewer, which differs from their
     * order in AMENITY_FILTERS.
     */
    val TP_AMENITY_GROUP = SearchFilterGroup(
        display = "Amenities", filters = TP_AMENITY
    )


    /**
     * toList gives this group its own list object holding the same filter instances.
     * TP_ELECTRICITY_FILTERS_GROUP, by contrast, uses ELECTRICITY_FILTERS directly.
     */
    val TP_ELECTRICAL_FILTERS_GROUP = SearchFilterGroup(
        display = "Electrical Hookup",
        filters = ELECTRICAL_FILTERS.toList()
    )

    /**
     * Same display and list as CHARACTERISTICS_FILTER_GROUP, but a separate group object.
     */
    val TP_CHARACTERISTICS_FILTER_GROUP = SearchFilterGroup(
        display = "Key Characteristics",
        filters = KEY_CHARACTERISTIC_FILTERS
    )

    /**
     * The groups follow the same order as the categories of the TP_PREF_* entries: camping-type,
     * electricity, amenities, electricity-hookup, key-characteristics.
     */
    val TP_FILTERS = listOf(
        TP_CAMPING_EQUIP_GROUP,
        TP_ELECTRICITY_FILTERS_GROUP,
        TP_AMENITY_GROUP,
        TP_ELECTRICAL_FILTERS_GROUP,
        TP_CHARACTERISTICS_FILTER_GROUP
    )

    /**
     * Each preference combines a TP_CATEGORY_*, a TP_NAME_* and a TP_VALUE_*. Its name matches the
     * display of a filter in the TP_FILTERS group that sits at the same position as its category.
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
     * Filed under camping-type, although no filter in TP_CAMPING_EQUIP_GROUP has this name. The
     * length follows the "vehicle-length:" prefix in its value.
     */
    val TP_PREF_VEHICLE_LENGTH = TripPreference(
        category = TP_CATEGORY_CAMPING,
        name = TP_NAME_VEHICLE_LENGTH,
        value = TP_VALUE_VEHICLE_LENGTH
    )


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
     * Filed under key-characteristics. Its name and value use the group-size slug rather than a
     * display label, with the size following the "group-size:" prefix.
     */
    val TP_PREF_GROUP_SIZE = TripPreference(
        category = TP_CATEGORY_KEY_CHARACTERISTICS,
        name = TP_NAME_GROUP_SIZE,
        value = TP_VALUE_GROUP_SIZE
    )

}
