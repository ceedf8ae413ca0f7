/*
 * Routes values emitted by a Kotlin flow into fields of a CampsiteFragment. The mode number given
 * to the constructor picks which response type each value is read as. Most modes store a single
 * field. The rates mode also picks a season rate against the latest search request, then starts
 * the availability and recommendation loads. The availability mode refreshes the date label. Each
 * emit finishes synchronously and never hands the continuation on.
 */
package app.campsite.ui;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;

import app.ui2.CampsiteSearchUtils;

import kotlinx.coroutines.flow.FlowCollector;

import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment;
import com.seltalor.r1smobile.api.SearchAPIKt;
import com.seltalor.r1smobile.model.CampgroundAvailabilityData;
import com.seltalor.r1smobile.model.GetCampgroundResponse;
import com.seltalor.r1smobile.model.GetCampsiteResponse;
import com.seltalor.r1smobile.model.GetRatesResponse;
import com.seltalor.r1smobile.model.Rate;
import com.seltalor.r1smobile.model.RecommendationResult;
import com.seltalor.r1smobile.model.SearchRequestData;
import com.seltalor.r1smobile.model.SearchResultCampsiteData;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.ShoppingCart;

import java.util.List;

/**
 * Writes each emitted value into the fragment. Mode fixes the payload type, and a mismatched value
 * throws on the cast. Every branch returns Unit.INSTANCE.
 */
public final class CampsiteDataCollector implements FlowCollector<Object> {
    /**
     * Selects the branch in emit: 0 campground, 1 campsite, 2 rates, 3 availability filters, 4
     * cart, 5 recommendations, 6 first search result item. Any other number takes the default
     * branch.
     */
    public final int mode;
    public final CampsiteFragment fragment;

    public CampsiteDataCollector(CampsiteFragment campsiteFragment, int mode) {
        this.mode = mode;
        this.fragment = campsiteFragment;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (this.mode) {
            case 0:
                this.fragment.campground = ((GetCampgroundResponse) item).getCampground();
                return Unit.INSTANCE;
            case 1:
                this.fragment.campsite = ((GetCampsiteResponse) item).getCampsite();
                return Unit.INSTANCE;
            case 2:
                GetRatesResponse getRatesResponse = (GetRatesResponse) item;
                // The season rate is matched against the search request the shared search API last
                // recorded, not against anything carried in the emitted item.
                SearchRequestData latestSearchRequest = SearchAPIKt.getSearchAPI().getLatestSearchRequest();
                CampsiteFragment campsiteFragment = this.fragment;
                List<Rate> ratesList = getRatesResponse.getRatesList();
                // A null rate list is replaced with an empty list before matching.
                if (ratesList == null) {
                    ratesList = EmptyList.INSTANCE;
                }
                campsiteFragment.rate = CampsiteSearchUtils.findSeasonRate(latestSearchRequest, ratesList);
                // These calls run only after the rate field is assigned, so anything they read
                // from the fragment already sees the new rate.
                this.fragment.loadAvailability();
                this.fragment.loadRecommendations();
                return Unit.INSTANCE;
            case 3:
                this.fragment.availabilityFilters = ((CampgroundAvailabilityData) item).getCyravia();
                this.fragment.updateDateLabel();
                return Unit.INSTANCE;
            case 4:
                this.fragment.shoppingCart = (ShoppingCart) item;
                return Unit.INSTANCE;
            case 5:
                // The condition assigns the result's list while testing it. A non-null result with
                // a non-null list keeps that list, and every other case ends with the empty list.
                List list = EmptyList.INSTANCE;
                RecommendationResult recommendationResult = (RecommendationResult) item;
                // If the result is null, or its results are null, the list stays empty.
                if (recommendationResult != null && (list = recommendationResult.getResults()) == null) {
                    list = EmptyList.INSTANCE;
                }
                CampsiteFragment.showRecommendations(this.fragment, list);
                return Unit.INSTANCE;
            case 6:
                List<SearchResultItemData> results = ((SearchResultData) item).getResults();
                // A null list and an empty list both leave searchResultItem null; otherwise the
                // first entry is kept. For example, results [a, b] stores a.
                this.fragment.searchResultItem = results != null ? (SearchResultItemData) CollectionsKt.firstOrNull(results) : null;
                return Unit.INSTANCE;
            default:
                // Covers mode 7 and any other unmatched number. It reads the same SearchResultData
                // type as mode 6 but keeps the first campsite entry instead.
                List<SearchResultCampsiteData> cyravia = ((SearchResultData) item).getCyravia();
                this.fragment.searchResultCampsite = cyravia != null ? (SearchResultCampsiteData) CollectionsKt.firstOrNull(cyravia) : null;
                return Unit.INSTANCE;
        }
    }
}
