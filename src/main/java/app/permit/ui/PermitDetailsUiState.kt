/*
 * Holds one immutable snapshot of everything the permit details screen shows, from load flags and
 * the loaded permit to prepared texts and grouped sections. The view model replaces it through
 * copy inside a MutableStateFlow. The click actions read fields such as isFavorite and
 * isBookingUnavailable to decide what to do.
 */
package app.permit.ui

import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Permit
import com.seltalor.r1smobile.model.SearchResultItemData

data class PermitDetailsUiState(
    val permitId: String,
    val isRefreshing: Boolean,
    val loadFailed: Boolean,
    val bookingInProgress: Boolean,
    val permit: Permit?,
    val searchResultItem: SearchResultItemData?,
    val headerImageUrls: List<String>,
    val isFavorite: Boolean,
    val alertBannerVisible: Boolean,
    val alertBannerText: String,
    val alerts: List<Alert>,
    val toolbarTitle: String,
    val toolbarSubtitle: String,
    val screenMainName: String,
    val screenSubName: String,
    val descriptionHtmlFull: String,
    val descriptionHtmlCollapsed: String,
    val descriptionIsLong: Boolean,
    val seasonAndBookingGroups: List<PermitDetailExpandableData>,
    val feeGroups: List<PermitDetailExpandableData>,
    val informationGroups: List<PermitDetailExpandableData>,
    val isBookingUnavailable: Boolean,
)
