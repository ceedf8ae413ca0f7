/*
 * Card data for one entity in a list, with secondary accessors that return the stored fields under
 * other names.
 */
package app.recarea

import app.search.compose.AvailabilityStatus
import com.seltalor.r1smobile.model.AvailableDate

/* ---------------------------
   UI Models
   --------------------------- */
data class EntityCardUiModel(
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
    val availabilityStatus: AvailabilityStatus,
    val availableDates: List<AvailableDate>?,
) {
    /**
     * Maps positional card arguments onto the fields: countLabel goes to description, reviewCount
     * to ratingQty, tagBadge to availabilityLabel and statusBadge to availabilityStatus, and
     * availableDates is set to null.
     */
    constructor(
        id: String,
        type: String,
        nameText: String,
        subtitle: String?,
        countLabel: String?,
        priceText: String?,
        imageUrl: String?,
        rating: Float,
        reviewCount: Int,
        tagBadge: String?,
        statusBadge: AvailabilityStatus,
        isFavorited: Boolean?,
    ) : this(id, type, nameText, subtitle, countLabel, priceText, imageUrl, rating, reviewCount, tagBadge, statusBadge, null as List<AvailableDate>?)

    val entityId: String get() = id
    val entityType: String get() = type
    val name: String get() = title
    val imageUrl: String? get() = img
    val previewImageUrl: String? get() = img
    /**
     * Returns description, so for a card built by the secondary constructor it yields countLabel.
     */
    val distance: String? get() = description
}
