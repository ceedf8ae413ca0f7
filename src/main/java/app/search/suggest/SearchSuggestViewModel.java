package app.search.suggest;

import Ec.y_2;

import Nd.n_2;

import Qd.z_2;

import T8.y0;

import Td.I_2;
import Td.N_2;
import Td.X;

import android.location.Location;

import androidx.lifecycle.V_2;
import androidx.lifecycle.b0_2;

import app.permit.work.PermitCoroutine;

import com.seltalor.r1smobile.api.SearchAPIKt;
import com.seltalor.r1smobile.model.SearchRequestData;
import com.seltalor.r1smobile.model.SearchSuggestItemData;

import java.util.ArrayList;
import java.util.List;

public final class SearchSuggestViewModel extends b0_2 {
    public final X _query;
    public final I_2 queryState;
    public final X _suggestions;
    public final I_2 suggestionsState;
    public final X showClear;
    public final I_2 showClearState;
    public final X _isLoading;
    public final I_2 isLoadingState;

    /**
     * The location item always comes first. With history, a header, the entries and a clear item
     * follow: 2 recent searches give 1 + 1 + 2 + 1 = 5 items. Without history, one "blank" item
     * follows, for 2 in all.
     */
    public static ArrayList buildSuggestions(){

        ArrayList<SearchSuggestItemData> suggestions = new ArrayList<>();
        suggestions.add(useMyLocation());
        // 5 is passed as the count argument for recent requests.
        List<SearchRequestData> recentSearchRequests = SearchAPIKt.getSearchAPI().getRecentSearchRequests(5);
        if (!recentSearchRequests.isEmpty()) {
            suggestions.add(new SearchSuggestItemData("Recent Searches", "", "header", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097144, null));
            ArrayList recentSearchesToShow = new ArrayList();
            for (SearchRequestData searchRequestData : recentSearchRequests) {
                // Each entry starts empty and is filled only from its request.
                SearchSuggestItemData suggestItemData = new SearchSuggestItemData(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097151, null);
                // Prefer the location text, then the query, else leave it empty
                String location = searchRequestData.getLocation();
                String text;
                if (location != null && !n_2.M(location)) {
                    text = searchRequestData.getLocation();
                } else {
                    String q = searchRequestData.getQ();
                    text = q != null && !n_2.M(q) ? searchRequestData.getQ() : "";
                }
                suggestItemData.setText(text);
                suggestItemData.setName(suggestItemData.getText());
                String searchedLocation = searchRequestData.getLocation();
                // Coordinates are copied only when the location passes the same check as above, so
                // a query-only entry keeps its default lat and lng.
                if (searchedLocation != null && !n_2.M(searchedLocation)) {
                    suggestItemData.setLng(searchRequestData.getLng());
                    suggestItemData.setLat(searchRequestData.getLat());
                }
                suggestItemData.setEntityType(searchRequestData.getEntityType());
                suggestItemData.setParkPassFacilityId(searchRequestData.getParkPassFacilityId());
                suggestItemData.setEntityId(searchRequestData.getEntityId());
                // Only day-use requests get a type-of-use list; the rest keep the default.
                if (searchRequestData.isDayUse()) {
                    suggestItemData.setCampsiteTypeOfUse(y0.c("Day"));
                }
                recentSearchesToShow.add(suggestItemData);
            }
            suggestions.addAll(recentSearchesToShow);
            suggestions.add(new SearchSuggestItemData("Clear Search History", "", "clear", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097144, null));
            return suggestions;
        }
        // This item is added only when there is no history.
        suggestions.add(new SearchSuggestItemData("Use My Current Location", "", "blank", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097144, null));
        return suggestions;
    }

    private static SearchSuggestItemData useMyLocation() {
        SearchSuggestItemData useMyLocationItem = new SearchSuggestItemData(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097151, null);

        useMyLocationItem.setText("Use My Current Location");
        Location myLocation = SearchAPIKt.getSearchAPI().getMyLocation();
        // String.valueOf on a null Double gives the text "null". So with no location, lat and lng
        // hold "null" rather than null.
        useMyLocationItem.setLat(String.valueOf(myLocation != null ? Double.valueOf(myLocation.getLatitude()) : null));
        useMyLocationItem.setLng(String.valueOf(myLocation != null ? Double.valueOf(myLocation.getLongitude()) : null));

        return useMyLocationItem;
    }

    public final void fetchSuggestions(String str) {
        z_2.u(V_2.h(this), null, 0, new PermitCoroutine(str, this, null, 23), 3);
    }

    public SearchSuggestViewModel() {
        // Each X is wrapped in a read-only I_2. The start values are an empty query, y_2.a for
        // suggestions, and false for both flags.
        X query = N_2.c("");
        this._query = query;
        this.queryState = new I_2(query);
        X c = N_2.c(y_2.a);
        this._suggestions = c;
        this.suggestionsState = new I_2(c);

        Boolean bool = Boolean.FALSE;
        X c2 = N_2.c(bool);
        this.showClear = c2;
        this.showClearState = new I_2(c2);
        X c3 = N_2.c(bool);
        this._isLoading = c3;
        this.isLoadingState = new I_2(c3);

        // A fetch for the empty query begins as soon as the view model is built.
        fetchSuggestions("");
    }
}
