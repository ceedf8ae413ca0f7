/*
 * Maps campsite types and amenity names to icon file names, and builds a campsite's icon name from
 * its type, its accessible flag and its availability label. Two lookup tables are created once,
 * when the object is initialized: amenityIcons is two levels deep, keyed by category and then by
 * amenity name, and campsiteIcons maps upper-case type strings to a base icon. resolveIcon reads
 * only campsiteIcons, then adds suffixes in one of two orders, depending on whether the campsite
 * is selected. All lookups and label checks are exact, case-sensitive string matches. Both tables
 * are mutable HashMaps shared by every caller of the object.
 */
package app.icons

import com.seltalor.r1smobile.model.SearchResultCampsiteData

/**
 * Icon resolution for cyravia and amenities.
 */
object CampsiteIcons {

    /** Amenity category -> (amenity name -> icon file), each with a "default" entry. */
    val amenityIcons: HashMap<String, HashMap<String, String>> = hashMapOf(
        "amenities" to hashMapOf("default" to "rec-icon-amenities"),
        "toilets" to hashMapOf("default" to "rec-icon-restrooms"),
        "bath / shower" to hashMapOf("default" to "rec-icon-showers"),
        "waste management" to hashMapOf(
            "recycling" to "rec-icon-recycling",
            "dump station" to "rec-icon-sanitary-disposal-station",
            "default" to "rec-icon-trash-dumpster"
        ),
        "for purchase" to hashMapOf("default" to "rec-icon-for-purchase"),
        "parking" to hashMapOf("default" to "rec-icon-parking"),
        "trails and paths" to hashMapOf("default" to "rec-icon-trailhead"),
        "sports and rec" to hashMapOf(
            "courts" to "rec-icon-court",
            "default" to "rec-icon-playground"
        ),
        "water access" to hashMapOf("default" to "rec-icon-water-access"),
        "boat access" to hashMapOf("default" to "rec-icon-boat-launch"),
        "swimming" to hashMapOf("default" to "rec-icon-swimming"),
        "fishing" to hashMapOf("default" to "rec-icon-fishing"),
        "horses & livestock" to hashMapOf("default" to "rec-icon-horse-site"),
        "group amenities" to hashMapOf(
            "amphitheater" to "rec-icon-amphitheater",
            "default" to "rec-icon-group-amenities"
        ),
        "campfire" to hashMapOf("default" to "rec-icon-fire"),
        "outdoor dining" to hashMapOf(
            "picnic table" to "rec-icon-picnic-table",
            "picnic area" to "rec-icon-picnic-shelter",
            "default" to "rec-icon-picnic-shelter"
        ),
        "water" to hashMapOf(
            "water spigot" to "rec-icon-water-hookup",
            "default" to "rec-icon-drinking-water"
        ),
        "platform" to hashMapOf("default" to "rec-icon-platform"),
        "information" to hashMapOf(
            "ranger station" to "rec-icon-ranger-station",
            "visitor center" to "rec-icon-cabin",
            "entrance" to "rec-icon-entrance",
            "campground host" to "rec-icon-campground-host",
            "default" to "rec-icon-info"
        ),
        "accessibility" to hashMapOf("default" to "rec-icon-accessible"),
        "shelters" to hashMapOf("default" to "rec-icon-shelter"),
        "automotive" to hashMapOf("default" to "rec-icon-car"),
        "boat amenities" to hashMapOf("default" to "rec-icon-boat-site"),
        "communications" to hashMapOf("default" to "rec-icon-communications"),
        "cultural / historic" to hashMapOf("default" to "rec-icon-historic-feature"),
        "entertainment" to hashMapOf("default" to "rec-icon-entertainment"),
        "financial services" to hashMapOf("default" to "rec-icon-financial-services"),
        "food and beverages" to hashMapOf("default" to "rec-icon-cafe"),
        "health & safety" to hashMapOf("default" to "rec-icon-health-and-safety"),
        "lodging" to hashMapOf("default" to "rec-icon-motel"),
        "medical" to hashMapOf("default" to "rec-icon-hospital"),
        "natural features" to hashMapOf("default" to "rec-icon-viewing-area"),
        "rv amenities" to hashMapOf("default" to "rec-icon-rv"),
        "special uses" to hashMapOf("default" to "rec-icon-special-uses"),
        "to rent" to hashMapOf("default" to "rec-icon-rental"),
        "transportation" to hashMapOf("default" to "rec-icon-transit"),
        "vending/shopping" to hashMapOf("default" to "rec-icon-vending-shopping")
    )

    /** Campsite type -> base icon file (e.g. "rec-icon-tent"). */
    val campsiteIcons: HashMap<String, String> = hashMapOf(
        "ANCHORAGE" to "rec-icon-boat-site",
        "BALL FIELD" to "rec-icon-ball",
        "BOAT IN" to "rec-icon-boat-site",
        "CABIN ELECTRIC" to "rec-icon-cabin",
        "CABIN NONELECTRIC" to "rec-icon-cabin",
        "COURT" to "rec-icon-court",
        "EQUESTRIAN ELECTRIC" to "rec-icon-horse-site",
        "EQUESTRIAN NONELECTRIC" to "rec-icon-horse-site",
        "GROUP EQUESTRIAN" to "rec-icon-horse-site",
        "GROUP HIKE TO" to "rec-icon-trailhead",
        "GROUP PICNIC AREA" to "rec-icon-picnic-table",
        "GROUP RV AREA NONELECTRIC" to "rec-icon-rv",
        "GROUP SHELTER ELECTRIC" to "rec-icon-shelter",
        "GROUP SHELTER NONELECTRIC" to "rec-icon-shelter",
        "GROUP STANDARD AREA ELECTRIC" to "rec-icon-group-campsite",
        "GROUP STANDARD AREA NONELECTRIC" to "rec-icon-group-campsite",
        "GROUP STANDARD ELECTRIC" to "rec-icon-group-campsite",
        "GROUP STANDARD NONELECTRIC" to "rec-icon-group-campsite",
        "GROUP TENT ONLY AREA NONELECTRIC" to "rec-icon-tent",
        "GROUP WALK TO" to "rec-icon-walk",
        "HIKE TO" to "rec-icon-trailhead",
        "LOOKOUT" to "rec-icon-cabin",
        "MANAGEMENT" to "rec-icon-flag",
        "MOORING" to "rec-icon-boat-site",
        "OVERNIGHT SHELTER ELECTRIC" to "rec-icon-shelter",
        "OVERNIGHT SHELTER NONELECTRIC" to "rec-icon-shelter",
        "PARKING" to "rec-icon-parking",
        "PICNIC" to "rec-icon-picnic-table",
        "RV ELECTRIC" to "rec-icon-rv",
        "RV NONELECTRIC" to "rec-icon-rv",
        "SHELTER ELECTRIC" to "rec-icon-shelter",
        "SHELTER NONELECTRIC" to "rec-icon-shelter",
        "STANDARD ELECTRIC" to "rec-icon-tent",
        "STANDARD NONELECTRIC" to "rec-icon-tent",
        "TENT ONLY ELECTRIC" to "rec-icon-tent",
        "TENT ONLY NONELECTRIC" to "rec-icon-tent",
        "WALK TO" to "rec-icon-walk",
        "YURT" to "rec-icon-yurt"
    )

    /**
     * Builds the icon name for a campsite: the base icon for its type (an unlisted
     * type falls back to "rec-icon-tent") plus suffixes for accessibility and
     * availability. A selected campsite always ends in "-active".
     */
    fun resolveIcon(data: SearchResultCampsiteData, selected: Boolean): String {
        // Exact-key lookup on the type string, so an unlisted type such as "TENT ONLY" (without
        // the ELECTRIC or NONELECTRIC part) gets the tent base icon.
        var icon = campsiteIcons[data.type] ?: "rec-icon-tent"
        // When selected, the suffix reflects only accessibility and whether the label is "Not Yet
        // Released", and every other label is ignored: a selected "Unavailable" site of type "RV
        // ELECTRIC" yields "rec-icon-rv-active".
        if (selected) {
            // accessible is compared with == true, so only a definite true adds the accessible
            // part; for example, a selected accessible "YURT" that is not yet released becomes
            // "rec-icon-yurt-nr-accessible-active".
            icon = if (data.accessible == true && data.availabilityLabel == "Not Yet Released") {
                icon + "-nr-accessible"
            } else if (data.accessible == false && data.availabilityLabel == "Not Yet Released") {
                // Only an explicit false reaches this branch; for example, a selected "CABIN
                // ELECTRIC" site gives "rec-icon-cabin-nr-active".
                icon + "-nr"
            } else if (data.accessible == true) {
                // Any label other than "Not Yet Released" on an accessible site, for example
                // "rec-icon-cabin-accessible-active".
                icon + "-accessible"
            } else {
                icon
            }
            return icon + "-active"
        }
        // Unknown availability labels are shown as disabled
        return if (data.availabilityLabel == "Available") {
            // Available sites carry no availability suffix: an accessible "STANDARD ELECTRIC" site
            // gives "rec-icon-tent-accessible".
            if (data.accessible == true) icon + "-accessible" else icon
        } else if (data.availabilityLabel == "First Come, First Served") {
            // The first-come marker comes before the accessibility part: an accessible "WALK TO"
            // site gives "rec-icon-walk-ff-accessible".
            val firstCome = icon + "-ff"
            if (data.accessible == true) firstCome + "-accessible" else firstCome
        } else if (data.availabilityLabel == "Partially Available") {
            // Here the accessibility part comes before the availability suffix: an accessible "RV
            // NONELECTRIC" site gives "rec-icon-rv-accessible-partial-availability".
            val base = if (data.accessible == true) icon + "-accessible" else icon
            base + "-partial-availability"
        } else if (data.availabilityLabel == "Unavailable") {
            // An accessible "SHELTER ELECTRIC" site gives "rec-icon-shelter-accessible-disabled",
            // and a site that is not accessible gives "rec-icon-shelter-disabled".
            val base = if (data.accessible == true) icon + "-accessible" else icon
            base + "-disabled"
        } else if (data.availabilityLabel == "Not Yet Released") {
            // These are the same names the selected branch builds, without "-active":
            // "rec-icon-yurt-nr-accessible", or "rec-icon-yurt-nr" for any accessible value other
            // than true.
            if (data.accessible == true) icon + "-nr-accessible" else icon + "-nr"
        } else {
            // Any other label, including an empty one, ends up here: a "HIKE TO" site with the
            // label "Closed" gives "rec-icon-trailhead-disabled", and gives
            // "rec-icon-trailhead-disabled-accessible" when accessible is true.
            val disabled = icon + "-disabled"
            if (data.accessible == true) disabled + "-accessible" else disabled
        }
    }
}
