/*
 * Holds resume state for SuspendingSourceLoader.fetchOnce. Each resumption stores the result in
 * savedValue and calls fetchOnce again with this same object. label, savedFlow and savedLock are
 * fields that fetchOnce can read and write between resumptions.
 */
package app.cache;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {

   public Object savedValue;

   public int label;

   public final SuspendingSourceLoader owner;

   public Object savedFlow;

   public Yd.f_2 savedLock;

   public StateMachineContinuation(SuspendingSourceLoader owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedValue = result;
      
      // Sets the top bit of label before re-entering fetchOnce and leaves the lower bits
      // unchanged.
      this.label |= Integer.MIN_VALUE;     
      return this.owner.fetchOnce(this);
   }
}
