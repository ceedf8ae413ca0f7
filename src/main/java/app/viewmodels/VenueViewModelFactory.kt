package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.venue2.VenueAvailabilityViewModel

/** Builds the view model of one venue (kind 1) from its facility and venue ids. */
class VenueViewModelFactory(private val kind: Int, private val facilityId: String, private val venueId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VenueAvailabilityViewModel(venueId, facilityId) as T
}
