package venuedetails

/** Directions text and destination coordinates for the "Getting Here" block. */
data class VenueGettingHereInfo(
    val directionsText: String,
    val latitude: Double,
    val longitude: Double,
)
