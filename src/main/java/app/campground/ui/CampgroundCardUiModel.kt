/*
 * Holds the display fields of one campground card: text, image, rating with its count, optional
 * availability and price, and a day-use flag.
 */
package app.campground.ui

data class CampgroundCardUiModel(
    val id: String,
    val entityType: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val rating: Float,
    val ratingCount: Int,
    val availability: String?,
    val price: String?,
    val campsiteTypeOfUse: List<String>?,
    val isDayUse: Boolean
)
