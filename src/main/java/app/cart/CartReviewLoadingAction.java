/*
 * Switches the cart review screen between two states, chosen by the construction code. Code 0
 * hides the scroll view in the drawer include and enables the menu items. Any other code stops the
 * refresh spinner, shows that scroll view and disables the menu items.
 */
package app.cart;

import androidx.core.widget.NestedScrollView;

import app.binding.MainScreenBinding;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;

public final class CartReviewLoadingAction implements kotlin.jvm.functions.Function0 {
   public final int callbackCalled;
   public final CartReviewActivity activity;

   public CartReviewLoadingAction(CartReviewActivity activity, int callbackCalled) {
      this.callbackCalled = callbackCalled;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int callbackCalled = this.callbackCalled;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      CartReviewActivity activity = this.activity;
      // The branches mirror each other, so the menu items are enabled exactly when the scroll view
      // is hidden.
      if (callbackCalled != 0) {
         int flags = CartReviewActivity.DEFAULT_FLAGS;
         MainScreenBinding binding = (MainScreenBinding) activity.getBinding();
         if (binding != null) {
            // Only this branch stops the spinner; code 0 leaves it as it is.
            binding.refreshLayout.setRefreshing(false);
         }

         MainScreenBinding contentBinding = (MainScreenBinding) activity.getBinding();
         if (contentBinding != null) {
            ((NestedScrollView) contentBinding.drawerInclude.root).setVisibility(0);
         }

         activity.setMenuItemsEnabled(false);
      } else {
         int flags = CartReviewActivity.DEFAULT_FLAGS;
         MainScreenBinding binding = (MainScreenBinding) activity.getBinding();
         if (binding != null) {
            ((NestedScrollView) binding.drawerInclude.root).setVisibility(8);
         }

         activity.setMenuItemsEnabled(true);
      }

      return unit;
   }
}
