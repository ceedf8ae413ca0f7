/*
 * Holds one search result card. As a data class it gets value-based equals, hashCode, copy and
 * componentN over all fourteen constructor properties.
 */
package app.search.compose

data class SearchResultsCardModel(
    val id: String,
    val type: String,
    val title: String,
    val subTitle: String?,
    val description: String?,
    val price: String?,
    val img: String?,
    val rating: Float,
    val ratingQty: Int,
    val availabilityLabel: String?,
    val availabilityBadgeStyle: AvailabilityStatus,
    val availableDates: List<*>?,
    val isCampground: Boolean,
    val isCampsite: Boolean
)
