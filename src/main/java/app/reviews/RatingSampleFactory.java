/*
 * Supplies view models to an androidx ViewModelProvider, choosing what to build from the int fixed
 * at construction rather than from the requested class. The default branch builds a rating summary
 * and two reviews in memory and hands them to a RatingsReviewViewModel, so the review screen can
 * be filled without any data source. ReviewViewModel keeps a static instance of this factory built
 * with kind 0.
 */
package app.reviews;

import app.reviews2.FacilityReviewUiState;
import app.reviews2.RatingsReviewViewModel;

import app.ui2.ListUtils;


import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.seltalor.r1smobile.model.RatingCoverage;
import com.seltalor.r1smobile.model.RatingReview;
import com.seltalor.r1smobile.model.RatingReviewCoverage;
import com.seltalor.r1smobile.model.RatingSummaryResponse;

import kotlin.Pair;

/**
 * Picks the view model by kind: 0 gives a new ReviewViewModel, 1 throws IllegalArgumentException
 * with the requested class's name, and any other value gives a RatingsReviewViewModel filled with
 * fixed sample data.
 */
public final class RatingSampleFactory implements ViewModelProvider.Factory {
    /**
     * Set once in the constructor; any value other than 0 or 1 selects the sample branch, so
     * negative or large values behave the same as 2.
     */
    public final int kind;

    public RatingSampleFactory(int i) {
        this.kind = i;
    }

    /**
     * The requested class is read only to build the kind 1 error message; kind 0 and the default
     * branch return their fixed type whatever class is passed.
     */
    @Override
    public final ViewModel create(Class cls) {
        switch (this.kind) {
            case 0:
                return new ReviewViewModel();
            case 1:
                throw new IllegalArgumentException(cls.getName());
            default:
                RatingSummaryResponse.Companion.getClass();
                // The star counts 80, 30, 12, 4 and 2 add up to 128, the same total passed as the
                // int argument just before the map, and the third coverage entry carries zero for
                // both its rating and its count.
                RatingSummaryResponse ratingSummaryResponse = new RatingSummaryResponse(CollectionsKt.listOf(new RatingCoverage[]{new RatingCoverage(3.8d, "Verizon", 42), new RatingCoverage(2.5d, "AT&T", 18), new RatingCoverage(0.0d, "T-Mobile", 0)}), Double.valueOf(4.5d), null, null, 128, MapsKt.mapOf(new Pair[]{new Pair(5, 80), new Pair(4, 30), new Pair(3, 12), new Pair(2, 4), new Pair(1, 2)}));
                RatingReview.Companion.getClass();
                // Two reviews with ids r1 and r2 go into the state together with the park name and
                // the summary built above; the trailing state arguments are all zero, null, false
                // or empty.
                return new RatingsReviewViewModel(new FacilityReviewUiState("Yosemite National Park", ratingSummaryResponse, CollectionsKt.listOf(new RatingReview[]{new RatingReview(null, null, null, "John", 0, 5, "D", null, null, null, "campsite", null, 1, 5, null, "r1", null, "Great experience. The site was clean and the staff was helpful.", null), new RatingReview(null, java.util.Collections.singletonList(new RatingReviewCoverage("Verizon", 4)), null, "Jane", 0, 12, "S", null, null, null, "tour", null, 2, 4, null, "r2", null, "Wonderful tour. The guide was knowledgeable and the views were amazing. We had a great time exploring the area and learning about the history. Would definitely recommend to anyone visiting.", null)}), 0, null, false, false, false, ""));
        }
    }
}
