/*
 * Keeps the suspended state of the cart review screen's payment-success handling, with slots for
 * the activity, the payment data and the last result. When resumed, it calls handlePaymentSuccess
 * again with itself.
 */
package app.cart;

import com.google.android.gms.wallet.PaymentData;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;

public final class CartReviewContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public CartReviewActivity resumedActivity;
   public PaymentData payload;
   public Object result;
   public int state;
   public final CartReviewActivity activity;

   public CartReviewContinuation(CartReviewActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of state to mark a resumption before re-entry.
      this.state |= Integer.MIN_VALUE;
      // Re-entry passes null payment data, with this continuation as the last argument.
      return CartReviewActivity.handlePaymentSuccess(this.activity, (PaymentData) null, this);
   }
}
