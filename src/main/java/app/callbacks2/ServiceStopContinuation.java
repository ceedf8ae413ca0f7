package app.callbacks2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for NavigateBackEvent.awaitStop.
 */
public final class ServiceStopContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final NavigateBackEvent owner;

   /**
    * completion receives the eventual result, whether the callee returns it directly or after suspending.
    */
   public ServiceStopContinuation(NavigateBackEvent owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      // pass on the callee's result, or its suspension marker
      return this.owner.awaitStop(null, this);
   }
}
