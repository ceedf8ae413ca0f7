/*
 * Suspension frame for CartCheckoutHolder.runInvalidation. The saved field keeps one local across
 * a suspension, and invokeSuspend records the resumed value and re-enters runInvalidation with
 * null, since the frame carries the state.
 */
package app.callbacks2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvalidationServiceContinuation extends ContinuationImpl {
   public Object saved;
   public Object result;
   public int label;
   public final CartCheckoutHolder owner;

   public InvalidationServiceContinuation(CartCheckoutHolder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      return CartCheckoutHolder.runInvalidation(this.owner, null, this);
   }
}
