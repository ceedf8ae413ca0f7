/*
 * Suspension frame for CartCheckoutHolder.runCallback. The holder and session fields keep its
 * locals across a suspension, and invokeSuspend stores the resumed value and then re-enters
 * runCallback with this same frame.
 */
package app.callbacks2;

import app.runtime.Session;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallbackContinuation extends ContinuationImpl {
   public CartCheckoutHolder holder;
   public Session session;
   public Object result;
   /**
    * Resume point of runCallback; the sign bit set in invokeSuspend marks a resumed call.
    */
   public int label;
   public final CartCheckoutHolder owner;

   public CallbackContinuation(CartCheckoutHolder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      return CartCheckoutHolder.runCallback(this.owner, this);
   }
}
