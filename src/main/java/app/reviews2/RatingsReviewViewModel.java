package app.reviews2;

import Dc.Unit;
import Ec.EmptyList;
import Ec.q_2;
import Hc.Continuation;
import Ic.CoroutineSingletons;
import Qd.z_2;
import Td.I_2;
import Td.MutableStateFlow;
import Td.N_2;
import app.collectors.CollectorDispatch;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.api.RatingsReviewsAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.RatingReviewRequest;

import java.util.List;

/**
 * While request is null, loadRatings and filterByRating do nothing. resetFilters then only sets
 * the loading flag and starts the summary coroutine.
 */
public final class RatingsReviewViewModel extends ViewModel {
   public RatingReviewRequest request;
   /**
    * Index 0, MOST_RECENT, is the sort that resetFilters restores.
    */
   public final List sortOptions = q_2.g(new String[]{"MOST_RECENT", "MOST_HELPFUL", "HIGHEST_RATING", "LOWEST_RATING"});
   public final MutableStateFlow state;
   public final I_2 uiState;
   public String searchQuery;
   public String facilityId;
   public final boolean hasInitialState;

   public RatingsReviewViewModel() {
      this(null);
   }

   public RatingsReviewViewModel(FacilityReviewUiState initialState) {
      // Without a supplied state, strings start empty and the review list starts as an empty list,
      // never null.
      this.state = N_2.c(initialState != null ? initialState : new FacilityReviewUiState("", null, EmptyList.INSTANCE, 0, null, false, false, false, ""));
      this.uiState = new I_2(this.state);
      this.searchQuery = "";
      this.facilityId = "";
      boolean hasState;
      if (initialState != null) {
         hasState = true;
      } else {
         hasState = false;
      }

      // True only when the caller supplied a state.
      this.hasInitialState = hasState;
   }

   /**
    * Sets the loading flag, then fetches with the current request. Errors go to ReviewErrorHandler
    * kind 0. Returns COROUTINE_SUSPENDED while the fetch is pending.
    */
   public static final Object loadRatings(RatingsReviewViewModel viewModel, Continuation continuation) {
      RatingReviewRequest request = viewModel.request;
      if (request != null) {
         MutableStateFlow state = viewModel.state;
         Object value;

         while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, null, 0, null, false, true, false, null, 959))) {
         }

         Object result = ExtensionsKt.handleErrors(RatingsReviewsAPIKt.getRatingsReviewsAPI().getRatings(request), new ReviewErrorHandler(viewModel, 0)).a(new CollectorDispatch(28, viewModel, request), continuation);
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }
      }

      return Unit.INSTANCE;
   }

   public final void resetFilters() {
      if (!Nd.n_2.M(this.searchQuery)) {
         RatingReviewRequest request = this.request;
         MutableStateFlow state = this.state;
         if (request != null) {
            // The request is reset before the list is cleared, so the following load uses the
            // default sort, no rating and the first page.
            request.setSort((String)this.sortOptions.get(0));
            request.setRating(null);
            request.setStartKey("");
            Object value;

            while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, EmptyList.INSTANCE, 0, null, false, false, false, "", 611))) {
            }
         }

         Object value;

         // This runs even when request is null, so the flag is set whether or not the request
         // exists.
         while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, null, 0, null, true, false, false, null, 991))) {
         }

         z_2.u(V_2.h(this), null, 0, new LoadSummaryCoroutine(this, null, 2), 3);
      }
   }

   public final void filterByRating(final Integer rating) {
      RatingReviewRequest request = this.request;
      if (request != null) {
         MutableStateFlow state = this.state;

         // retry until the selected rating is stored
         while (true) {
            // Retries with a fresh copy whenever another writer changed the state between the read
            // and the compareAndSet.
            Object current = state.getValue();
            FacilityReviewUiState currentState = (FacilityReviewUiState)current;
            if (state.compareAndSet(current, FacilityReviewUiState.copy$default(currentState, null, null, null, 0, rating, false, false, false, null, 1007))) {
               break;
            }
         }

         // The request is updated only after the state holds the new rating, and the paging
         // restarts from the first page.
         request.setRating(rating);
         request.setStartKey("");
         Object value;

         while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, EmptyList.INSTANCE, 0, null, true, false, false, null, 987))) {
         }

         // The reload runs in the view model scope, so it is cancelled together with the view
         // model.
         z_2.u(V_2.h(this), null, 0, new LoadSummaryCoroutine(this, null, 4), 3);
      }
   }
}
