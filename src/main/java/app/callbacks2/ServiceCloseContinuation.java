/*
 * Suspension frame for CartCheckoutHolder.closeService. The session field survives a suspension,
 * and invokeSuspend stores the resumed value, then calls closeService again with this frame so it
 * continues from the saved label.
 */
package app.callbacks2;

import app.runtime.Session;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCloseContinuation extends ContinuationImpl {
   public Session session;
   public Object result;
   public int label;
   public final CartCheckoutHolder owner;

   public ServiceCloseContinuation(CartCheckoutHolder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      return this.owner.closeService(this);
   }
}
