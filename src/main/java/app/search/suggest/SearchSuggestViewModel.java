/*
 * Holds the suggestion screen's state as four MutableStateFlow values, each paired with a
 * read-only StateFlow view, and starts loading suggestions for an empty query as soon as it is
 * built. buildSuggestions assembles a default list from the search API. That list begins with a
 * current-location entry, then holds either the recent searches framed by a header and a clear
 * entry, or a second current-location entry when there are none. fetchSuggestions launches
 * SuggestionsRequest in viewModelScope, so that work is cancelled when the ViewModel is cleared.
 */
package app.search.suggest;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.location.Location;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

import com.seltalor.r1smobile.api.SearchAPIKt;
import com.seltalor.r1smobile.model.SearchRequestData;
import com.seltalor.r1smobile.model.SearchSuggestItemData;

import java.util.ArrayList;
import java.util.List;

public final class SearchSuggestViewModel extends ViewModel {
    public final MutableStateFlow<String> _query;
    public final StateFlow<String> queryState;
    public final MutableStateFlow<List<SearchSuggestItemData>> _suggestions;
    public final StateFlow<List<SearchSuggestItemData>> suggestionsState;
    /**
     * Despite lacking an underscore, showClear is the writable side; showClearState is its
     * read-only view.
     */
    public final MutableStateFlow<Boolean> showClear;
    public final StateFlow<Boolean> showClearState;
    public final MutableStateFlow<Boolean> _isLoading;
    public final StateFlow<Boolean> isLoadingState;

    /**
     * Result order is the location item, the header, recent items in API order, then the clear
     * item; with no recent requests it is the location item and a "blank" item.
     */
    public static ArrayList<SearchSuggestItemData> buildSuggestions(){

        ArrayList<SearchSuggestItemData> suggestions = new ArrayList<>();
        suggestions.add(useMyLocation());
        // Passes 5 as the count requested from the search API.
        List<SearchRequestData> recentSearchRequests = SearchAPIKt.getSearchAPI().getRecentSearchRequests(5);
        // An empty list falls through to the two-item result.
        if (!recentSearchRequests.isEmpty()) {
            suggestions.add(newItem("Recent Searches", "", "header"));
            ArrayList recentSearchesToShow = new ArrayList();
            for (SearchRequestData searchRequestData : recentSearchRequests) {
                SearchSuggestItemData suggestItemData = new SearchSuggestItemData();
                // Prefer the location text, then the query, else leave it empty
                String location = searchRequestData.getLocation();
                String text;
                // For example, location "  " with q "lake" gives text "lake"; when both are blank
                // or null, text is "".
                if (location != null && !StringsKt.isBlank(location)) {
                    text = searchRequestData.getLocation();
                } else {
                    String q = searchRequestData.getQ();
                    text = q != null && !StringsKt.isBlank(q) ? searchRequestData.getQ() : "";
                }
                suggestItemData.setText(text);
                // name always mirrors text.
                suggestItemData.setName(suggestItemData.getText());
                String searchedLocation = searchRequestData.getLocation();
                // Coordinates are copied only with a non-blank location, so a query-only item
                // keeps whatever lat and lng a new SearchSuggestItemData starts with.
                if (searchedLocation != null && !StringsKt.isBlank(searchedLocation)) {
                    suggestItemData.setLng(searchRequestData.getLng());
                    suggestItemData.setLat(searchRequestData.getLat());
                }
                suggestItemData.setEntityType(searchRequestData.getEntityType());
                suggestItemData.setParkPassFacilityId(searchRequestData.getParkPassFacilityId());
                suggestItemData.setEntityId(searchRequestData.getEntityId());
                // Day-use requests tag the item with the one-element list ["Day"]; others leave
                // campsiteTypeOfUse untouched.
                if (searchRequestData.isDayUse()) {
                    suggestItemData.setCampsiteTypeOfUse(CollectionsKt.listOf("Day"));
                }
                recentSearchesToShow.add(suggestItemData);
            }
            suggestions.addAll(recentSearchesToShow);
            suggestions.add(newItem("Clear Search History", "", "clear"));
            return suggestions;
        }
        // This item follows useMyLocation, so the list holds two entries with the same text, the
        // second typed "blank" and without coordinates.
        suggestions.add(newItem("Use My Current Location", "", "blank"));
        return suggestions;
    }

    /**
     * Builds a bare item with only text, entityId and entityType set; every call here passes an
     * empty entityId.
     */
    private static SearchSuggestItemData newItem(String text, String entityId, String entityType) {
        SearchSuggestItemData item = new SearchSuggestItemData();
        item.setText(text);
        item.setEntityId(entityId);
        item.setEntityType(entityType);
        return item;
    }

    private static SearchSuggestItemData useMyLocation() {
        SearchSuggestItemData useMyLocationItem = new SearchSuggestItemData();

        useMyLocationItem.setText("Use My Current Location");
        Location myLocation = SearchAPIKt.getSearchAPI().getMyLocation();
        // With no location, the ternary yields a null Double, which String.valueOf turns into the
        // string "null", not a Java null; a latitude of 45.5 gives "45.5".
        useMyLocationItem.setLat(String.valueOf(myLocation != null ? Double.valueOf(myLocation.getLatitude()) : null));
        useMyLocationItem.setLng(String.valueOf(myLocation != null ? Double.valueOf(myLocation.getLongitude()) : null));

        return useMyLocationItem;
    }

    public final void fetchSuggestions(String str) {
        // Each call starts a new coroutine and nothing here cancels earlier ones, so requests for
        // successive queries can overlap.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuggestionsRequest(this, str));
    }

    public SearchSuggestViewModel() {
        // Each MutableStateFlow is wrapped in a read-only StateFlow. The start values are an empty
        // query, an empty list for suggestions, and false for both flags.
        MutableStateFlow<String> query = StateFlowKt.MutableStateFlow("");
        this._query = query;
        this.queryState = FlowKt.asStateFlow(query);
        MutableStateFlow<List<SearchSuggestItemData>> c = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this._suggestions = c;
        this.suggestionsState = FlowKt.asStateFlow(c);

        Boolean bool = Boolean.FALSE;
        MutableStateFlow<Boolean> c2 = StateFlowKt.MutableStateFlow(bool);
        this.showClear = c2;
        this.showClearState = FlowKt.asStateFlow(c2);
        MutableStateFlow<Boolean> c3 = StateFlowKt.MutableStateFlow(bool);
        this._isLoading = c3;
        this.isLoadingState = FlowKt.asStateFlow(c3);

        // Runs after every flow field is assigned, so the launched request never sees an unset
        // field.
        fetchSuggestions("");
    }

    /** The typed query, as the input handler writes it. */
    public final MutableStateFlow<String> getQuery() {
        return this._query;
    }

    /** isLoadingState as the suggestions screen reads it. */
    public final StateFlow<Boolean> getLoadingState() {
        return this.isLoadingState;
    }
}
