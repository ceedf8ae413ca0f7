/*
 * Keeps the UI state of a facility's ratings and reviews in a `MutableStateFlow` and drives
 * loading from a `RatingReviewRequest`. Filter changes rewrite the request and the state, then
 * launch `LoadSummaryCoroutine` jobs in the view model scope. `loadRatings` raises a loading flag,
 * fetches ratings through the API, routes errors to `ReviewErrorHandler`, and collects results
 * through `CollectorDispatch`. Every state change is a `compareAndSet` loop on a copy of the
 * current value, so a concurrent update is re-read and retried instead of lost. `loadRatings` and
 * `filterByRating` do nothing until a request is set.
 */
package app.reviews2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.collectors.CollectorDispatch;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.api.RatingsReviewsAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.RatingReviewRequest;

import java.util.List;

public final class RatingsReviewViewModel extends ViewModel {
   public RatingReviewRequest request;
   /**
    * The first entry, `MOST_RECENT`, is the sort that `resetFilters` restores.
    */
   public final List<String> sortOptions = CollectionsKt.listOf(new String[]{"MOST_RECENT", "MOST_HELPFUL", "HIGHEST_RATING", "LOWEST_RATING"});
   public final MutableStateFlow<FacilityReviewUiState> state;
   public final MutableStateFlow<FacilityReviewUiState> uiState;
   public String searchQuery;
   public String facilityId;
   public final boolean hasInitialState;

   public RatingsReviewViewModel() {
      this(null);
   }

   public RatingsReviewViewModel(FacilityReviewUiState initialState) {
      // Without an initial state, the screen starts from empty strings, no rating, an empty list,
      // zero and all flags false. `hasInitialState` records whether a state was supplied.
      this.state = StateFlowKt.MutableStateFlow(initialState != null ? initialState : new FacilityReviewUiState("", null, EmptyList.INSTANCE, 0, null, false, false, false, ""));
      // `uiState` is the very same flow as `state`, so an update through either name is seen
      // through both.
      this.uiState = this.state;
      this.searchQuery = "";
      this.facilityId = "";
      boolean hasState;
      if (initialState != null) {
         hasState = true;
      } else {
         hasState = false;
      }

      this.hasInitialState = hasState;
   }

   /**
    * Returns `Unit` at once when no request is set. Otherwise it first marks loading in the state,
    * then collects the API flow. If collection suspends, it returns `COROUTINE_SUSPENDED` so the
    * caller suspends too; once collection ends, it returns `Unit`.
    */
   public static final Object loadRatings(RatingsReviewViewModel viewModel, Continuation continuation) {
      RatingReviewRequest request = viewModel.request;
      if (request != null) {
         MutableStateFlow<FacilityReviewUiState> state = viewModel.state;
         FacilityReviewUiState value;

         // By Kotlin's `copy$default` convention, set bits of the final mask keep the current
         // field values and clear bits take the passed ones. The loop re-reads the value and
         // retries until no other update slipped in between.
         while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default(value, null, null, null, 0, null, false, true, false, null, 959))) {
         }

         Object result = ExtensionsKt.handleErrors(RatingsReviewsAPIKt.getRatingsReviewsAPI().getRatings(request), new ReviewErrorHandler(viewModel, 0)).collect(new CollectorDispatch(28, viewModel, request), continuation);
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }
      }

      return Unit.INSTANCE;
   }

   public final void resetFilters() {
      // A blank search query makes the whole method a no-op, so the request and the state stay as
      // they are.
      if (!StringsKt.isBlank(this.searchQuery)) {
         RatingReviewRequest request = this.request;
         MutableStateFlow state = this.state;
         if (request != null) {
            // The request goes back to the first sort option, no rating and an empty start key,
            // the same reset used before reloading in the collector.
            request.setSort((String)this.sortOptions.get(0));
            request.setRating(null);
            request.setStartKey("");
            Object value;

            while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, EmptyList.INSTANCE, 0, null, false, false, false, "", 611))) {
            }
         }

         Object value;

         // This flag update runs even when no request exists, and it happens before the two jobs
         // start.
         while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, null, 0, null, true, false, false, null, 991))) {
         }

         // Variants 2 and 1 start together and run independently in the view model scope, so the
         // order in which they finish is not fixed.
         BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSummaryCoroutine(this, 2));
         BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSummaryCoroutine(this, 1));
      }
   }

   /**
    * A null rating clears the filter. The rating is stored in the state first, then in the
    * request. After that the review list is emptied and one job, variant 4, is launched. With no
    * request, nothing changes at all.
    */
   public final void filterByRating(final Integer rating) {
      RatingReviewRequest request = this.request;
      if (request != null) {
         MutableStateFlow state = this.state;

         // retry until the selected rating is stored
         while (true) {
            Object current = state.getValue();
            FacilityReviewUiState currentState = (FacilityReviewUiState)current;
            if (state.compareAndSet(current, FacilityReviewUiState.copy$default(currentState, null, null, null, 0, rating, false, false, false, null, 1007))) {
               break;
            }
         }

         request.setRating(rating);
         request.setStartKey("");
         Object value;

         while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, EmptyList.INSTANCE, 0, null, true, false, false, null, 987))) {
         }

         BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSummaryCoroutine(this, 4));
      }
   }

   public final RatingReviewRequest getReviewRequest() {
      return this.request;
   }

   public final void setReviewRequest(RatingReviewRequest request) {
      this.request = request;
   }

   /**
    * Starts loading the summary and the first page of reviews of the request.
    */
   public final void bindListeners() {
      FacilityReviewUiState value;

      while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, null, 0, null, true, false, false, null, 991))) {
      }

      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSummaryCoroutine(this, 2));
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSummaryCoroutine(this, 1));
   }
}
