/*
 * Reacts to a failed request on the cart review screen, with the construction code choosing one of
 * three responses. Code 0 hides the toolbar include and shows a long toast about the payment
 * request. Code 1 clears the status text and stops the refresh spinner. Any other code shows a
 * load-error dialog while the screen is at least started, then stops the spinner.
 */
package app.cart;

import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import app.account.callbacks.DialogDismissListener;
import app.binding.MainScreenBinding;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;
import com.seltalor.r1smobile.model.ApiError;
import com.seltalor.r1smobile.R;

public final class CartReviewErrorHandler implements kotlin.jvm.functions.Function2 {
   public final int callbackCalled;
   public final CartReviewActivity activity;

   public CartReviewErrorHandler(CartReviewActivity activity) {
      // Defaults to code 0, the payment-error branch.
      this(activity, 0);
   }

   public CartReviewErrorHandler(CartReviewActivity activity, int callbackCalled) {
      this.callbackCalled = callbackCalled;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int callbackCalled = this.callbackCalled;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      CartReviewActivity activity = this.activity;
      ApiError error = (ApiError) first;
      Throwable throwable = (Throwable) second;
      int flags;
      MainScreenBinding binding;
      switch (callbackCalled) {
         case 0:
            flags = CartReviewActivity.DEFAULT_FLAGS;
            binding = (MainScreenBinding) activity.getBinding();
            if (binding != null) {
               // 8 is View.GONE; PaymentResponseCollector hides the same view on success.
               binding.toolbarInclude.root.setVisibility(8);
            }

            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, "There was an error processing payment request", 1).show();
            return unit;
         case 1:
            flags = CartReviewActivity.DEFAULT_FLAGS;
            binding = (MainScreenBinding) activity.getBinding();
            if (binding != null) {
               // An empty string clears any earlier status message.
               binding.statusText.setText("");
            }

            binding = (MainScreenBinding) activity.getBinding();
            if (binding != null) {
               binding.refreshLayout.setRefreshing(false);
            }

            return unit;
         default:
            // The dialog is built only when the lifecycle is STARTED or later, so a stopped or
            // destroyed screen gets no dialog. The spinner below is stopped either way.
            if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
               new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.PermissionAlertDialog).setTitle(activity.getString(R.string.cart_item_load_error))
                     .setPositiveButton("Remove", new DialogDismissListener(6)).create().show();
            }

            flags = CartReviewActivity.DEFAULT_FLAGS;
            binding = (MainScreenBinding) activity.getBinding();
            if (binding != null) {
               binding.refreshLayout.setRefreshing(false);
            }

            return unit;
      }
   }
}
