/*
 * Maps one search result into the card model the UI shows. It picks an availability label and
 * status from the item's type, flags and availability text, then fills the card fields with
 * fallbacks for missing values.
 */
package app.search.ui2

import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.titleCased
import app.recarea.AvailabilityStatus
import app.recarea.EntityCardUiModel

object SearchItemMapper {

    fun toSearchItemModel(
        item: SearchResultItemData,
        shouldShowAvailability: Boolean
    ): EntityCardUiModel = with(item) {

        // Branches are tested top to bottom and the first match wins, so a camping lottery is
        // labeled Lottery even if other flags are set, and the type flags override any
        // availability text.
        val (label, status) = when {

            type.equals("CAMPING_LOTTERY", true) -> {
                "Lottery" to AvailabilityStatus.LOTTERY
            }

            // Lotteries, rec areas, passes, cyravia and permits never show an availability
            // label, whatever availability holds.
            ticketsAPI.isTicketLottery(entityId) ||
                    isRecArea ||
                    isActivityPass ||
                    isCampsite ||
                    isPermit -> {
                null to AvailabilityStatus.NONE
            }

            // A null availability with shouldShowAvailability true skips this branch; the equals
            // checks below return false for null, so it ends as Unavailable.
            availability == null && !shouldShowAvailability -> {
                "Set Dates for Availability" to AvailabilityStatus.ENTER_DATE
            }

            availability.equals("Available", true) -> {
                "Available" to AvailabilityStatus.AVAILABLE
            }

            availability.equals("Partially Available", true) -> {
                "Partially Available" to AvailabilityStatus.PARTIALLY_AVAILABLE
            }

            availability.equals("Not Reservable", true) -> {
                "First-Come, First-Served" to AvailabilityStatus.WALKUP
            }

            availability.equals("Unavailable", true) ||
                    availability.isNullOrEmpty() -> {
                "Unavailable" to AvailabilityStatus.UNAVAILABLE
            }

            else -> {
                // Unrecognized non-empty availability text gives no label.
                null to AvailabilityStatus.NONE
            }
        }

        // A missing id, type or title becomes an empty string, and a missing rating or rating
        // count becomes 0.
        EntityCardUiModel(
            id = entityId ?: "",
            type = entityType ?: "",
            title = name?.titleCased() ?: "",
            subTitle = subLabel,
            description = getCountLabelText("", true, true),
            priceText = priceRange?.getPriceText(entityId != "10004152")?.toString(),
            img = previewImageUrl,
            rating = averageRating?.toFloat() ?: 0.0f,
            ratingQty = numberOfRatings?.toInt() ?: 0,
            availabilityLabel = label,
            availabilityStatus = status,
            availableDates = availableDates
        )
    }
}
