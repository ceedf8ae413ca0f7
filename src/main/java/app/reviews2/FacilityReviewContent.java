/*
 * Provides composable content for the facility review activity, and `kind` picks the role. Kind 1
 * draws the screen scaffold and passes it a fresh kind 0 instance as its body. Kind 0 draws the
 * review screen for the facility id, name and code, and sends review submission to the activity.
 * Both kinds skip drawing when Compose reports that nothing changed.
 */
package app.reviews2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui2.TourComposables;
import app.actions.ScreenLambda;
import app.navigation4.AccountDetailsModel;

import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity;

public final class FacilityReviewContent implements Function2 {
   // 0 renders the review screen itself, 1 wraps it in the screen scaffold
   public final int kind;
   public final FacilityReviewComposeActivity activity;
   public final String facilityCode;
   public final String facilityId;
   public final String facilityName;

   /**
    * This constructor takes the activity first and yields kind 1. The other lists the activity
    * last and yields kind 0, so the argument order alone selects the behaviour.
    */
   public FacilityReviewContent(FacilityReviewComposeActivity activity, String facilityId, String facilityName, String facilityCode) {
      this.kind = 1;
      this.activity = activity;
      this.facilityId = facilityId;
      this.facilityName = facilityName;
      this.facilityCode = facilityCode;
   }

   public FacilityReviewContent(String facilityId, String facilityName, String facilityCode, FacilityReviewComposeActivity activity) {
      this.kind = 0;
      this.facilityId = facilityId;
      this.facilityName = facilityName;
      this.facilityCode = facilityCode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ComposerImpl composerImpl;
            // The mask 11 keeps bits 0, 1 and 3 of changed. Only a masked value of 2, together
            // with getSkipping() returning true, leads to skipToGroupEnd() instead of drawing.
            if ((((Number)changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               // Each draw wraps the activity in a new `ReviewSubmitLambda`, so submissions from
               // the screen reach this activity.
               FacilityReviewScreenKt.ReviewScreen(this.facilityId, this.facilityName, this.facilityCode, new ReviewSubmitLambda(this.activity), null, composer, 0, 16);
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ComposerImpl composerImpl;
            if ((((Number)changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               // The body is a new kind 0 instance built from the same facility fields. It is
               // wrapped by `composableLambda` under a fixed key, which keeps its identity across
               // recompositions. A `ScreenLambda` with variant 12, the `HOME` entry and the
               // activity's navigator are also passed along.
               ReviewScaffold.MiraVan(null, AccountDetailsModel.HOME, this.activity.navigator(), ComposableLambdaKt.composableLambda(composer, -1743718369, true, new ScreenLambda(this.activity, 12)), false, ComposableLambdaKt.composableLambda(composer, 1415304481, true, new FacilityReviewContent(this.facilityId, this.facilityName, this.facilityCode, this.activity)), composer, 200192, 17);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
