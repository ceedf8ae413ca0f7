/*
 * Holds one item's display data: texts, image URL, rating and its count, availability, price and
 * tours count.
 */
package miravan

data class MiraVanUiModel(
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
    val toursCount: Int
)
