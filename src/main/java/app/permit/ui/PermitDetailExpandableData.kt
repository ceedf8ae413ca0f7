package app.permit.ui

/** One expandable entry of a permit details group: a heading and its HTML text, with a map point for directions. */
data class PermitDetailExpandableData(
    val name: String,
    val value: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
