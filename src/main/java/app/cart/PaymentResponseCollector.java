/*
 * Completes a successful payment on the cart review screen. For each emitted payment response, it
 * asks the shared sync service to sync and opens the order confirmation screen with the response's
 * order. It then hides the toolbar include, turns navigation back on and finishes the review
 * screen.
 */
package app.cart;

import android.content.Intent;

import app.binding.MainScreenBinding;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity;
import com.seltalor.r1smobile.api.services.SyncService;
import com.seltalor.r1smobile.model.Order;
import com.seltalor.r1smobile.model.PaymentResponse;

public final class PaymentResponseCollector implements kotlinx.coroutines.flow.FlowCollector {
   public final CartReviewActivity activity;

   public PaymentResponseCollector(CartReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      PaymentResponse response = (PaymentResponse) value;
      // The sync is requested before anything else, even when the response is null.
      SyncService.Companion.shared().syncNow();
      // A null response still opens the confirmation screen, with a null "order" extra.
      Order order = response != null ? response.getOrder() : null;

      int flags = CartReviewActivity.DEFAULT_FLAGS;
      CartReviewActivity activity = this.activity;
      Intent intent = new Intent(activity, OrderConfirmationActivity.class);
      intent.putExtra("order", order);
      activity.startActivity(intent);
      MainScreenBinding binding = (MainScreenBinding) activity.getBinding();
      if (binding != null) {
         binding.toolbarInclude.root.setVisibility(8);
      }

      // navEnabled is set back to true before the screen finishes.
      activity.navEnabled = true;
      activity.finish();
      return kotlin.Unit.INSTANCE;
   }
}
