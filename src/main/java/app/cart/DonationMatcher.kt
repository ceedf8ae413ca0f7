/*
 * For each donation reservation, picks the first search result whose entityId equals the
 * reservation's locationId, or its order details' locationId or facilityId. It returns these picks
 * in reservation order with no repeated entityId. Being a BaseObservable, it can serve as a layout
 * binding's view model.
 */
package app.cart

import androidx.databinding.BaseObservable
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchResultItemData

class DonationMatcher(
    val donationReservations: List<ReservationBase>,
    val searchItems: List<SearchResultItemData>,
    val listener: ReservationNavigator?
) : BaseObservable() {
    var selectedId: String? = null

    fun buildMatchedItems(): ArrayList<SearchResultItemData> {
        val results = ArrayList<SearchResultItemData>()
        for (reservation in donationReservations) {
            val filtered = ArrayList<SearchResultItemData>()
            for (item in searchItems) {
                val details = reservation.orderDetails
                if (reservation.locationId == item.entityId ||
                    details?.locationId == item.entityId ||
                    details?.facilityId == item.entityId) {
                    filtered.add(item)
                }
            }
            val first = filtered.firstOrNull()
            if (first != null) {
                // Example: reservations at A, B and A, with results for A and B, give [A, B]; the
                // third pick is dropped because A is already present.
                val alreadyAdded = results.filter { it.entityId == first.entityId }.firstOrNull()
                if (alreadyAdded == null) {
                    results.add(first)
                }
            }
        }
        return results
    }
}
