package app.lorrovio.landing

/** UI model for a tree permit card. */
data class LorroVioCardUiModel(
    val id: String,
    val entityType: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val rating: Float,
    val ratingCount: Int,
)
