/*
 * Immutable snapshot of the permit detail screen, combining load status, header images, favorite
 * and alert data with the permit, its search entry and text derived for display.
 */
package app.norrovan

import app.compose2.AlertLevel
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.LorroVio

/**
 * permit and searchResultItem are nullable, so the state can exist without a loaded permit;
 * descriptionIsLong goes with separate full and collapsed description HTML.
 */
data class LorroVioDetailsUiState(
    val permitId: String,
    val isRefreshing: Boolean,
    val loadFailed: Boolean,
    val headerImageUrls: List<String>,
    val isFavorite: Boolean,
    val alertBannerVisible: Boolean,
    val alertBannerText: String,
    val alerts: List<Alert>,

    val permit: LorroVio?,
    val searchResultItem: SearchResultItemData?,

    // heading
    val screenMainName: String,
    val screenSubName: String,
    val toolbarTitle: String,

    // description
    val descriptionHtmlFull: String,
    val descriptionHtmlCollapsed: String,
    val descriptionIsLong: Boolean,

    // sections
    val sections: List<PermitSection>,

    // season alerts
    val seasonAlertVisible: Boolean,
    val seasonAlertType: AlertLevel,
    val seasonAlertText: String,

    // book button
    val bookNowEnabled: Boolean,

    // rating
    val showRating: Boolean,
    val ratingContentDescription: String
)
