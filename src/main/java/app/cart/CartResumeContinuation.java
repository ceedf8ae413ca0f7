/*
 * Holds the suspended state of the native cart screen's wallet-card loading and calls
 * loadWalletCards again with itself when resumed.
 */
package app.cart;

import com.seltalor.r1smobile.activities.cart.NativeCartActivity;

public final class CartResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public NativeCartActivity resumedActivity;
   public Object result;
   public int state;
   public final NativeCartActivity activity;

   public CartResumeContinuation(NativeCartActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of state is set to mark this continuation as resumed before loadWalletCards
      // is re-entered.
      this.state |= Integer.MIN_VALUE;
      int index = NativeCartActivity.DEFAULT_INDEX;
      return this.activity.loadWalletCards(this);
   }
}
