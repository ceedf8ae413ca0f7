/*
 * A section's title, body, optional coordinates and map icon resource.
 */
package app.recarea

data class ExpandableSectionData(
    val title: String,
    val body: String,
    val latitude: Double?,
    val longitude: Double?,
    val mapIconRes: Int?
)
