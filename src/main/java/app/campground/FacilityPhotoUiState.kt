package app.campground

/** What the campground photos page shows. */
sealed class FacilityPhotoUiState {
    object Initializing : FacilityPhotoUiState()

    /** A load is running. */
    object CoUiState : FacilityPhotoUiState()
}

/** The photo rows are in the page's list. */
object FacilityPhotosLoaded : FacilityPhotoUiState()
