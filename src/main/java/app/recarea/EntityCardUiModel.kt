package app.recarea

/* ---------------------------
   UI Models
   --------------------------- */
data class RecareaEntityCardUiModel(
    val id: String,
    val type: String,
    val title: String,
    val subTitle: String?,
    val description: String?,
    val priceText: String?,
    val img: String?,
    val rating: Float,
    val ratingQty: Int,
    val availabilityLabel: String?,
    val availabilityStatus: ComposableFactory,
    val availableDates: List<String>?,
)
