package app.compose

import com.seltalor.r1smobile.model.Pass as SitePassItem

/**
 * State for the new Compose pass landing screen.
 */
data class PassLandingNewUiState(
    val selectedTab: SearchEvent,
    val isLoading: Boolean,
    val belbenorExpanded: Boolean,
    val passItems: List<BelbenorPassItemUi>,
    val availablePasses: List<SitePassItem>,
)
