/*
 * Collects review results into `RatingsReviewViewModel`, and `kind` decides what the item is. A
 * rating summary is copied into the state, and a `LoadSummaryCoroutine` job, variant 1, starts
 * only when the summary has ratings. Any other item resets the request's start key, empties the
 * review list, and reloads through `loadRatings` within the same call.
 */
package app.reviews2;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;

import com.seltalor.r1smobile.model.RatingReviewRequest;
import com.seltalor.r1smobile.model.RatingSummaryResponse;
import com.seltalor.r1smobile.model.RatingsReviewsKt;

public final class ReviewFlowCollector implements FlowCollector {
   // 0 collects the rating summary, any other value a posted review
   public final int kind;
   public final RatingsReviewViewModel viewModel;

   public ReviewFlowCollector(RatingsReviewViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object item, Continuation continuation) {
      switch (this.kind) {
         case 0: {
            RatingSummaryResponse response = (RatingSummaryResponse)item;
            RatingsReviewViewModel model = this.viewModel;
            MutableStateFlow state = model.state;
            Object value;

            // The summary is stored before the ratings check, so a summary without ratings still
            // replaces the previous one.
            while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, response, null, 0, null, false, false, false, null, 989))) {
            }

            if (RatingsReviewsKt.getHasRatings(response)) {
               BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSummaryCoroutine(model, 1));
            }

            return Unit.INSTANCE;
         }
         default: {
            RatingsReviewViewModel model = this.viewModel;
            RatingReviewRequest request = model.request;
            if (request != null) {
               // With a null request this step is skipped, and `loadRatings` later returns `Unit`
               // without loading, so only the emptied list remains.
               request.setStartKey("");
            }

            // drop the loaded reviews before reloading from the first page
            MutableStateFlow state = model.state;
            Object value;

            while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, EmptyList.INSTANCE, 0, null, false, false, false, null, 1019))) {
            }

            Object result = RatingsReviewViewModel.loadRatings(model, continuation);
            // `COROUTINE_SUSPENDED` is passed through so that `emit` suspends along with
            // `loadRatings`. Any other result becomes `Unit`.
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
               result = Unit.INSTANCE;
            }

            return result;
         }
      }
   }
}
