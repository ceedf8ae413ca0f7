/*
 * Holds the state of a reservation detail screen: nullable model objects from loading,
 * display-ready strings, and loading, refresh and error flags. Each copy overload maps its own
 * argument names onto the generated data-class copy, so a caller replaces one group of fields and
 * every other value carries over. searchResultItem reads campgroundSearchResultItem and stores
 * nothing of its own.
 */
package app.reservation.ui2

import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchResultItemData

/**
 * paymentSummary is typed List<Any>, so nothing here limits what its entries are.
 */
data class ReservationCampingDetailUIState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    val orderReservation: ReservationBase?,
    val campground: Campground?,
    val campsite: Campsite?,
    val ratingReview: RatingReview?,
    val campgroundSearchResultItem: SearchResultItemData?,
    val screenMainName: String,
    val screenSubName: String,
    val previewImageUrl: String?,
    val paymentSummary: List<Any>,
    val checkInOut: String,
    val checkInTime: String,
    val checkOutTime: String,
    val primaryOccupant: String,
    val numOccupants: String,
    val numVehicles: String,
    val primaryEquipment: String?,
    val contactPhone: String?,
    val showModifyCancel: Boolean,
    val showRefundButton: Boolean,
) {
    val searchResultItem: SearchResultItemData? get() = campgroundSearchResultItem

    /**
     * A call with one positional argument resolves to these overloads rather than the generated
     * copy, because they leave no default parameters unfilled.
     */
    fun copy(facilitySearchResult: SearchResultItemData?) = copy(campgroundSearchResultItem = facilitySearchResult)

    fun copy(siteImageURL: String?) = copy(previewImageUrl = siteImageURL)

    fun copy(rating: RatingReview?) = copy(ratingReview = rating)

    /**
     * Only showRefundButton changes, and it takes this flag's value even though the parameter is
     * named differently.
     */
    fun copy(shouldHighlightRefundMessage: Boolean) = copy(showRefundButton = shouldHighlightRefundMessage)

    /**
     * Replaces the twelve display fields in one step; the model objects, flags, error, preview
     * image and refund flag keep their values.
     */
    fun copy(
        locationName: String, siteDescription: String, paymentDetails: List<Any>, dates: String,
        formattedArrivalTime: String, formattedDepartureTime: String, primaryOccupant: String, occupants: String,
        vehicles: String, equipment: String?, contactNumber: String?, canCancel: Boolean,
    ) = copy(
        screenMainName = locationName, screenSubName = siteDescription, paymentSummary = paymentDetails,
        checkInOut = dates, checkInTime = formattedArrivalTime, checkOutTime = formattedDepartureTime,
        primaryOccupant = primaryOccupant, numOccupants = occupants, numVehicles = vehicles,
        primaryEquipment = equipment, contactPhone = contactNumber, showModifyCancel = canCancel,
    )
}
