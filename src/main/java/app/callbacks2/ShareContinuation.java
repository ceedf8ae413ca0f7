/*
 * Suspension frame for ResultCollector.collect. The collector and values fields keep its locals
 * across a suspension, and invokeSuspend stores the resumed value and re-enters collect with a
 * null argument, so the frame supplies the saved state.
 */
package app.callbacks2;

import app.cart.ResultCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShareContinuation extends ContinuationImpl {
   public ResultCollector collector;
   public int[] values;
   public Object result;
   public int label;
   public final ResultCollector owner;

   public ShareContinuation(ResultCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      return this.owner.collect(null, this);
   }
}
