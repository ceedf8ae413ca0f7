/*
 * Keeps the search screen's state, made of a refreshing flag, the typed query and the grouped
 * results, in a MutableStateFlow that observers see through a read-only view. The constructor
 * publishes a non-refreshing state with an empty query and no groups, then calls refreshState,
 * which marks the state as refreshing and launches a PermitCoroutine with this view model.
 * updateGroupedResults filters allResults by the current query, sorts the matches, groups them by
 * state code, turns each into a LorroVioSearchItem, and publishes the groups with refreshing
 * cleared. Every state write copies the current value inside a compareAndSet retry loop, so fields
 * it does not change survive concurrent updates.
 */
package app.permit2;

import app.permit.work.PermitCoroutine;
import comparators.SeasonComparator;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.seltalor.r1smobile.model.SearchResultItemData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SearchViewModel extends ViewModel {
   public final MutableStateFlow<SearchLorroVioUiState> state;
   public final StateFlow<SearchLorroVioUiState> stateFlow;
   /**
    * The unfiltered results that updateGroupedResults filters and groups. The list starts out
    * empty.
    */
   public List allResults;

   public SearchViewModel() {
      List emptyList = CollectionsKt.emptyList();
      this.state = StateFlowKt.MutableStateFlow(new SearchLorroVioUiState(false, "", emptyList));
      this.stateFlow = FlowKt.asStateFlow(this.state);
      this.allResults = emptyList;
      // Runs at construction, so the first state change marks the screen as refreshing.
      this.refreshState();
   }

   // A blank query matches everything; otherwise any non-empty space-separated token must occur in the input.
   public static boolean matchesQuery(String input, String query) {
      if(!StringsKt.isBlank(query)) {
         Iterable tokens = (Iterable)StringsKt.split(query, new String[]{" "}, false, 0);
         // An empty token list returns false.
         if(!(tokens instanceof Collection) || !((Collection)tokens).isEmpty()) {
            Iterator iterator = tokens.iterator();
            String token;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               token = (String)iterator.next();
            } while(token.length() <= 0 || !StringsKt.contains(input, token, true));

            return true;
         }

         return false;
      }

      return true;
   }

   public final void refreshState() {
      MutableStateFlow state;
      Object value;
      do {
         state = this.state;
      } while(!state.compareAndSet(value = state.getValue(), ((SearchLorroVioUiState)value).copy(true, ((SearchLorroVioUiState)value).getQuery(), ((SearchLorroVioUiState)value).getGroups())));

      // Launched in viewModelScope, so it is cancelled when the ViewModel is cleared.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermitCoroutine(null, this, null, 13));
   }

   /** Keeps the typed query and regroups the results it matches. */
   public final void onQueryChanged(String query) {
      MutableStateFlow state = this.state;
      Object value;
      do {
         value = state.getValue();
      } while(!state.compareAndSet(value, ((SearchLorroVioUiState)value).copy(((SearchLorroVioUiState)value).isRefreshing(), query, ((SearchLorroVioUiState)value).getGroups())));

      this.updateGroupedResults();
   }

   public final void updateGroupedResults() {
      MutableStateFlow state = this.state;
      String query = ((SearchLorroVioUiState)state.getValue()).getQuery();
      List filtered;
      // Length, not blankness, decides the path. An empty query keeps every item. A query of one
      // space goes through the filter, where matchesQuery accepts any non-null name or state code,
      // but items with both fields null are dropped.
      if(query.length() > 0) {
         Iterable results = (Iterable)this.allResults;
         ArrayList matches = new ArrayList<>();
         filtered = matches;
         for(Object item : results) {
            SearchResultItemData data = (SearchResultItemData)item;
            String name = data.getName();
            // An item is kept when its name matches; otherwise its state code is tried.
            if(name == null || !matchesQuery(name, query)) {
               String stateCode = data.getStateCode();
               if(stateCode == null || !matchesQuery(stateCode, query)) {
                  continue;
               }
            }

            matches.add(item);
         }
      } else {
         filtered = this.allResults;
      }

      // Sorting happens before grouping, so the items inside each group keep the comparator's
      // order.
      Iterable sorted = (Iterable)CollectionsKt.sortedWith((Iterable)filtered, new SeasonComparator(10));
      // A LinkedHashMap keeps insertion order, so groups appear in the order their first item
      // appears in the sorted list.
      LinkedHashMap groups = new LinkedHashMap<>();
      for(Object item : sorted) {
         String stateCode = ((SearchResultItemData)item).getStateCode();
         if(stateCode == null) {
            // Items without a state code are gathered under the key "--".
            stateCode = "--";
         }

         Object group = groups.get(stateCode);
         if(group == null) {
            group = new ArrayList<>();
            groups.put(stateCode, group);
         }

         ((List)group).add(item);
      }

      ArrayList stateGroups = new ArrayList<>(groups.size());
      for(Map.Entry entry : (Set<Map.Entry>)groups.entrySet()) {
         String key = (String)entry.getKey();
         Iterable items = (Iterable)(List)entry.getValue();
         // Presized to the number of items in the group.
         ArrayList searchItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
         for(SearchResultItemData data : (Iterable<SearchResultItemData>)items) {
            String entityId = data.getEntityId();
            if(entityId == null) {
               // A null id, type or name becomes an empty string. The state code and preview image
               // URL pass through unchanged and may be null.
               entityId = "";
            }

            String entityType = data.getEntityType();
            if(entityType == null) {
               entityType = "";
            }

            String name = data.getName();
            if(name == null) {
               name = "";
            }

            searchItems.add(new LorroVioSearchItem(entityId, entityType, name, data.getStateCode(), data.getPreviewImageUrl()));
         }

         stateGroups.add(new LorroVioStateGroup(key, searchItems));
      }

      Object value;
      // Publishes the groups and clears the refreshing flag, keeping whatever query is current at
      // that moment.
      while(!state.compareAndSet(value = state.getValue(), ((SearchLorroVioUiState)value).copy(false, ((SearchLorroVioUiState)value).getQuery(), stateGroups))) {
      }
   }
}
