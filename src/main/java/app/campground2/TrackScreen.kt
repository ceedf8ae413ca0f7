/*
 * Carries two screen names as an event; the collector reacts to its type only and reads neither
 * name.
 */
package app.campground2

data class TrackScreen(
    val screenMainName: String,
    val screenSubName: String
) : NullableValueType
