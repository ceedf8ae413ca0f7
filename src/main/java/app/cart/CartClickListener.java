/*
 * Handles clicks on the native cart screen. A submit click disables the action button and marks a
 * payment as in progress. When a card is selected and the validation form reports an error, it
 * re-enables the button, may show an error count in the alert view, and stops there. Otherwise it
 * hides the alert, shows the progress overlay, turns navigation off and launches the cart
 * coroutine in the activity's lifecycle scope.
 */
package app.cart;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.actions.CartCoroutine;
import app.binding.ScreenBinding;

import com.seltalor.r1smobile.activities.cart.NativeCartActivity;
import com.seltalor.r1smobile.utilities.ExtensionsKt;
import com.seltalor.r1smobile.utilities.ValidationForm;
import com.seltalor.r1smobile.views.AlertView;

public final class CartClickListener implements View.OnClickListener {
   // 0 navigates back, any other value submits the cart
   public final int callbackCalled;
   public final NativeCartActivity activity;

   public CartClickListener(NativeCartActivity activity, int callbackCalled) {
      this.callbackCalled = callbackCalled;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int callbackCalled = this.callbackCalled;
      NativeCartActivity activity = this.activity;
      if (callbackCalled != 0) {
         int index = NativeCartActivity.DEFAULT_INDEX;
         ScreenBinding binding = (ScreenBinding) activity.getBinding();
         if (binding != null) {
            // The button stays disabled from here on unless the validation error path below turns
            // it back on.
            binding.actionButton.setEnabled(false);
         }

         // Set before validation; CartCheckoutAction codes 2 to 6 read this flag.
         activity.paymentInProgress = true;
         // The form is checked only when a card is selected; with no card the code goes straight
         // to submission.
         if (activity.hasSelectedCard()) {
            ValidationForm form = activity.validationForm;
            // orFalse turns a missing form into false, so a null form never blocks submission.
            if (ExtensionsKt.orFalse(form != null ? Boolean.valueOf(form.hasError()) : null)) {
               ScreenBinding errorBinding = (ScreenBinding) activity.getBinding();
               if (errorBinding != null) {
                  errorBinding.actionButton.setEnabled(true);
               }

               ValidationForm countForm = activity.validationForm;
               // orZero turns a missing form into 0. The alert appears only for a count of at
               // least 1. A form flagged with an error but a count of 0 returns with the button
               // re-enabled and no message.
               if (ExtensionsKt.orZero(countForm != null ? Integer.valueOf(countForm.hasErrors()) : null) > 0) {
                  ScreenBinding alertBinding = (ScreenBinding) activity.getBinding();
                  if (alertBinding != null) {
                     AlertView alertView = alertBinding.alertView;
                     ValidationForm messageForm = activity.validationForm;
                     // With a form reporting 3, the text reads "To continue, please correct the 3
                     // errors below".
                     String message = "To continue, please correct the "
                           + (messageForm != null ? Integer.valueOf(messageForm.hasErrors()) : null)
                           + " errors below";
                     int flag = AlertView.DEFAULT_FLAG;
                     alertView.setTextWithLinks(message, false);
                  }

                  ScreenBinding visibleBinding = (ScreenBinding) activity.getBinding();
                  if (visibleBinding != null) {
                     // 0 is View.VISIBLE; the return keeps the loading steps below from running.
                     visibleBinding.alertView.setVisibility(0);
                     return;
                  }
               }
               return;
            }
         }

         ScreenBinding hideBinding = (ScreenBinding) activity.getBinding();
         if (hideBinding != null) {
            // 8 is View.GONE, which clears an alert left from an earlier failed attempt.
            hideBinding.alertView.setVisibility(8);
         }

         ScreenBinding loadingBinding = (ScreenBinding) activity.getBinding();
         if (loadingBinding != null) {
            loadingBinding.progress.root.setVisibility(0);
         }

         activity.navEnabled = false;
         // Tied to the activity's lifecycle scope, so the submission coroutine is cancelled if the
         // activity is destroyed.
         kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new CartCoroutine(activity));
      } else {
         int index = NativeCartActivity.DEFAULT_INDEX;
         activity.onBackPressed();
      }
   }
}
