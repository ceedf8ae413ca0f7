/*
 * Binds one review and a vote direction to a no-argument function. `invoke` calls
 * `ReviewSubmitLambda` with the review and true for kind 0 or false otherwise, then returns
 * `Unit`. The review is fixed at construction, so one instance always votes on the same review.
 */
package app.reviews2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.seltalor.r1smobile.model.RatingReview;

public final class ReviewVoteAction implements Function0 {
   // 0 votes the review helpful, any other value not helpful
   public final int kind;
   public final ReviewSubmitLambda onVote;
   public final RatingReview review;

   public ReviewVoteAction(ReviewSubmitLambda onVote, RatingReview review, int kind) {
      this.kind = kind;
      this.onVote = onVote;
      this.review = review;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            this.onVote.invoke(this.review, true);
            return Unit.INSTANCE;
         default:
            this.onVote.invoke(this.review, false);
            return Unit.INSTANCE;
      }
   }
}
