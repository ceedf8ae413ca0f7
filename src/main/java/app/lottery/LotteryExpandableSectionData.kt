/*
 * Holds one expandable section's title, body, and optional map position and icon.
 */
package app.lottery

data class LotteryExpandableSectionData(
    val title: String,
    val body: String,
    val latitude: Double?,
    val longitude: Double?,
    val mapIconRes: Int?
) {
    /**
     * A null content becomes an empty body.
     */
    constructor(title: String, content: String?, mapResId: Int? = null, latitude: Double? = null, longitude: Double? = null) :
        this(title, content ?: "", latitude, longitude, mapResId)
}
