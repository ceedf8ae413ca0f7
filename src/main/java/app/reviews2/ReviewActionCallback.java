/*
 * Adapts two `RatingsReviewViewModel` actions to a no-argument function, so they can be passed
 * wherever a `Function0` is expected. `invoke` runs the chosen action directly and then returns
 * `Unit`.
 */
package app.reviews2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReviewActionCallback implements Function0 {
   // 0 resets the filters, any other value clears the rating filter
   public final int kind;
   public final RatingsReviewViewModel viewModel;

   public ReviewActionCallback(RatingsReviewViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            this.viewModel.resetFilters();
            break;
         default:
            this.viewModel.filterByRating(null);
      }

      return Unit.INSTANCE;
   }
}
