package app.campsite.ui;

import Dc.D_2;

import Ec.p_2;
import Ec.y_2;

import Hc.d_2;

import app.ui2.CampsiteSearchUtils;

import Td.j;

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
 * throws on the cast. Every branch returns D_2.a.
 */
public final class CampsiteDataCollector implements j {
    public final int mode;
    public final CampsiteFragment fragment;

    public CampsiteDataCollector(CampsiteFragment campsiteFragment, int mode) {
        this.mode = mode;
        this.fragment = campsiteFragment;
    }

    @Override
    public final Object emit(Object obj, d_2 continuation) {
        switch (this.mode) {
            case 0:
                this.fragment.campground = ((GetCampgroundResponse) obj).getCampground();
                return D_2.a;
            case 1:
                this.fragment.campsite = ((GetCampsiteResponse) obj).getCampsite();
                return D_2.a;
            case 2:
                GetRatesResponse getRatesResponse = (GetRatesResponse) obj;
                SearchRequestData latestSearchRequest = SearchAPIKt.getSearchAPI().getLatestSearchRequest();
                CampsiteFragment campsiteFragment = this.fragment;
                List<Rate> ratesList = getRatesResponse.getRatesList();
                // A null rate list is replaced with y_2.a before matching.
                if (ratesList == null) {
                    ratesList = y_2.a;
                }
                // The rate must be set before availability and recommendations load.
                campsiteFragment.rate = CampsiteSearchUtils.findSeasonRate(latestSearchRequest, ratesList);
                this.fragment.loadAvailability();
                this.fragment.loadRecommendations();
                return D_2.a;
            case 3:
                this.fragment.availabilityFilters = ((CampgroundAvailabilityData) obj).getCyravia();
                // Runs after availabilityFilters is replaced, so the label uses the new data.
                this.fragment.updateDateLabel();
                return D_2.a;
            case 4:
                this.fragment.shoppingCart = (ShoppingCart) obj;
                return D_2.a;
            case 5:
                List list = y_2.a;
                RecommendationResult recommendationResult = (RecommendationResult) obj;
                // If the result is null, or its results are null, the list stays y_2.a.
                if (recommendationResult != null && (list = recommendationResult.getResults()) == null) {
                    list = y_2.a;
                }
                CampsiteFragment.showRecommendations(this.fragment, list);
                return D_2.a;
            case 6:
                List<SearchResultItemData> results = ((SearchResultData) obj).getResults();
                // A null results list leaves searchResultItem null.
                this.fragment.searchResultItem = results != null ? (SearchResultItemData) p_2.H(results) : null;
                return D_2.a;
            default:
                List<SearchResultCampsiteData> cyravia = ((SearchResultData) obj).getCyravia();
                this.fragment.searchResultCampsite = cyravia != null ? (SearchResultCampsiteData) p_2.H(cyravia) : null;
                return D_2.a;
        }
    }
}
