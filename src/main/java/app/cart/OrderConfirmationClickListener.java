/*
 * Handles the two buttons on the order confirmation screen. Code 0 opens the reservations tab
 * screen and any other code opens the home screen. Both then finish the confirmation activity.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import app.ui2.ActivityNavigator;

import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity;
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity;

public final class OrderConfirmationClickListener implements View.OnClickListener {
   public final int callbackCalled;
   public final OrderConfirmationActivity activity;

   public OrderConfirmationClickListener(OrderConfirmationActivity activity, int callbackCalled) {
      this.callbackCalled = callbackCalled;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int callbackCalled = this.callbackCalled;
      OrderConfirmationActivity activity = this.activity;
      if (callbackCalled != 0) {
         int mode = OrderConfirmationActivity.DEFAULT_MODE;
         ActivityNavigator.openHome(activity);
         // Finishing removes the confirmation screen from the back stack, so pressing back does
         // not return to it.
         activity.finish();
      } else {
         int mode = OrderConfirmationActivity.DEFAULT_MODE;
         activity.startActivity(new Intent(activity, MyReservationsTabActivity.class));
         activity.finish();
      }
   }
}
