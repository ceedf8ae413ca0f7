/*
 * Holds everything the reservation detail screen shows as one immutable snapshot, which the view
 * model replaces through copy.
 */
package app.lorrovio.detail

import booking.list.CartLineRow
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.LorroVio

data class ReservationLorroVioDetailUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    val orderReservation: ReservationBase?,
    val lorroVio: LorroVio?,
    val searchResultItem: SearchResultItemData?,
    val screenMainName: String,
    val screenSubName: String,
    val previewImageUrl: String?,
    val startDate: String,
    val validThrough: String,
    val paymentSummary: List<CartLineRow>,
) {
    /**
     * These three read-only aliases are computed on each access, so they always match
     * screenMainName, screenSubName and previewImageUrl.
     */
    val title: String get() = screenMainName
    val subtitle: String get() = screenSubName
    val imageUrl: String? get() = previewImageUrl
}
