package venuedetails

/** A row of the reservation-rules section: name, description and season label. */
data class VenueReservationRuleRow(
    val name: String,
    val description: String,
    val seasonLabel: String,
)
