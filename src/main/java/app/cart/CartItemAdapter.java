/*
 * Lists cart entries and picks a row layout for each one. Every view holder it creates gets the
 * same editable flag and the same two optional screens. The two-argument constructor keeps the
 * list editable with no confirmation screen. The three-argument one makes the list read-only
 * whenever no review screen is given.
 */
package app.cart;

import android.view.View;

import app.list.adapters.BaseListAdapter;
import app.list.adapters.ClickableViewHolder;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity;
import com.seltalor.r1smobile.model.CartListItem;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

import java.util.List;
import com.seltalor.r1smobile.R;

public final class CartItemAdapter extends BaseListAdapter {
   public final List items;
   public final boolean editable;
   public final ReservationNavigator cartActivity;
   public final CheckboxState orderActivity;

   public CartItemAdapter(List items, CartReviewActivity cartActivity) {
      // Flags 8 keep the list editable and drop the confirmation screen.
      this(items, cartActivity, null, 8);
   }

   public CartItemAdapter(List items, CartReviewActivity cartActivity, OrderConfirmationActivity orderActivity) {
      // With no review screen, flags 6 apply: bit 2 makes the list read-only and bit 4 nulls the
      // review screen. Otherwise 0 keeps both screens and editing.
      this(items, cartActivity, orderActivity, cartActivity == null ? 6 : 0);
   }

   // The flags argument marks which of the optional arguments fall back to their defaults
   public CartItemAdapter(List items, CartReviewActivity cartActivity, OrderConfirmationActivity orderActivity, int flags) {
      // Example: flags 6 gives editable false and a null reviewActivity, and orderActivity is
      // kept.
      boolean editable = (flags & 2) == 0;
      CartReviewActivity reviewActivity = (flags & 4) != 0 ? null : cartActivity;
      OrderConfirmationActivity confirmationActivity = (flags & 8) != 0 ? null : orderActivity;
      this.items = items;
      this.editable = editable;
      this.cartActivity = reviewActivity;
      this.orderActivity = confirmationActivity;
      // Items go to the base adapter only after every field is set.
      this.addItems(items);
   }

   @Override
   public final int getItemType(Object item) {
      CartListItem cartItem = (CartListItem) item;
      // An entry with a reservation gets the review layout only when the list is editable; a
      // read-only one falls through to the plain layout at the end.
      if (cartItem != null && cartItem.getReservation() != null) {
         if (this.editable) {
            return R.layout.order_cart_review_item;
         }
      } else {
         List<ReservationBase> donationReservations;
         Integer count;
         if (cartItem != null && (donationReservations = cartItem.getDonationReservations()) != null) {
            count = donationReservations.size();
         } else {
            count = null;
         }

         // orZero treats a null entry or a null donation list as 0, so only entries with at least
         // one donation reservation get the donation layout.
         if (ExtensionsKt.orZero(count) > 0) {
            return R.layout.order_cart_donation_item;
         }
      }

      return R.layout.order_cart_item;
   }

   @Override
   public final ClickableViewHolder createViewHolder(View view) {
      // The screens passed here may be null when the matching flag bit was set.
      return new CartItemViewHolder(view, this.editable, this.cartActivity, this.orderActivity);
   }
}
