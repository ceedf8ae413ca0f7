/*
 * Builds VenueReservationViewModel instances for the lifecycle ViewModelProvider. It passes on the
 * venue, facility, search result and date given when the factory was made, so those values reach
 * the view model's constructor. It serves only that one class.
 */
package app.reservation3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.Venue;
import com.seltalor.r1smobile.model.VenueFacility;

import java.util.Date;

public final class SearchResultViewModelFactory implements ViewModelProvider.Factory {
    public final VenueFacility facility;
    public final Date mDate;
    public final SearchResultItemData mSearchResult;
    public final Venue venue;

    public SearchResultViewModelFactory(Venue venue, VenueFacility venueFacility, SearchResultItemData searchResultItemData, Date date) {
        this.venue = venue;
        this.facility = venueFacility;
        this.mSearchResult = searchResultItemData;
        this.mDate = date;
    }

    @Override // ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        // Matches by exact class equality, so a subclass or any other class falls through to the
        // exception.
        if (cls.equals(VenueReservationViewModel.class)) {
            return new VenueReservationViewModel(this.venue, this.facility, this.mSearchResult, this.mDate);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
