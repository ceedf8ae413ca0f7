package app.campground

import app.listing.ListItem

/** What the campground photos page shows. */
sealed class FacilityPhotoUiState {
    object Initializing : FacilityPhotoUiState()

    /** A load is running. */
    object CoUiState : FacilityPhotoUiState()

    data class HasData(val items: List<ListItem>, val resultCount: CampgroundMediaCounts) : FacilityPhotoUiState()
}
