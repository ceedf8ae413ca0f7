/*
 * Reacts to a failed review request by clearing loading flags in the view model's state, and
 * `kind` decides how many flags. Both arguments of `invoke` are ignored. The state changes through
 * a `compareAndSet` loop, so a concurrent update is re-read rather than overwritten. Kind 0 is the
 * variant that `loadRatings` hands to `handleErrors`.
 */
package app.reviews2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReviewErrorHandler implements Function2 {
   public final int kind;
   public final RatingsReviewViewModel viewModel;

   public ReviewErrorHandler(RatingsReviewViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object error, Object throwable) {
      switch (this.kind) {
         case 0: {
            // clear both loading flags
            MutableStateFlow state = this.viewModel.state;
            Object value;

            while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, null, 0, null, false, false, false, null, 927))) {
            }

            return Unit.INSTANCE;
         }
         default: {
            // clear the first loading flag only
            MutableStateFlow state = this.viewModel.state;
            Object value;

            while(!state.compareAndSet(value = state.getValue(), FacilityReviewUiState.copy$default((FacilityReviewUiState)value, null, null, null, 0, null, false, false, false, null, 991))) {
            }

            return Unit.INSTANCE;
         }
      }
   }
}
