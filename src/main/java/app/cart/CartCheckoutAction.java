/*
 * Serves as a no-argument callback for the native cart screen, with the code passed at
 * construction choosing what it does. Code 0 and any code above 6 start a wallet coroutine in the
 * activity's lifecycle scope. Code 1 registers a new action with code 7 in the activity's callback
 * registry, so the registry later starts that same coroutine. Codes 2 to 6 report whether no
 * payment is in progress.
 */
package app.cart;

import androidx.lifecycle.LifecycleOwnerKt;

import app.state.CallbackRegistry;

import com.seltalor.r1smobile.activities.cart.NativeCartActivity;

public final class CartCheckoutAction implements kotlin.jvm.functions.Function0 {
   /**
    * Picks the branch in invoke: 2 to 6 share one path, and anything outside 0 to 6 acts like 0.
    */
   public final int callbackCalled;
   public final NativeCartActivity activity;

   public CartCheckoutAction(NativeCartActivity activity, int callbackCalled) {
      this.callbackCalled = callbackCalled;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int callbackCalled = this.callbackCalled;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      NativeCartActivity activity = this.activity;
      boolean inProgress;
      switch (callbackCalled) {
         case 0: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WalletLockCoroutine(activity, null, 1));
            return unit;
         }
         case 1: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            // Code 7 falls to the default branch, so the registered action starts the same wallet
            // coroutine as code 0 when the registry invokes it.
            CartCheckoutAction action = new CartCheckoutAction(activity, 7);
            CallbackRegistry registry = activity.callbackRegistry;
            registry.register(action);
            return unit;
         }
         case 2: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            inProgress = activity.paymentInProgress;
            break;
         }
         case 3: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            inProgress = activity.paymentInProgress;
            break;
         }
         case 4: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            inProgress = activity.paymentInProgress;
            break;
         }
         case 5: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            inProgress = activity.paymentInProgress;
            break;
         }
         case 6: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            inProgress = activity.paymentInProgress;
            break;
         }
         default: {
            int index = NativeCartActivity.DEFAULT_INDEX;
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WalletLockCoroutine(activity, null, 1));
            return unit;
         }
      }

      // Returns a boxed Boolean that is true only while paymentInProgress is false;
      // CartClickListener sets that flag when the cart is submitted.
      return !inProgress;
   }
}
