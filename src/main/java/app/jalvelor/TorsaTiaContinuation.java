/*
 * Resumes a suspended call of `loadFacilityTours` on its loader. `invokeSuspend` stores the
 * result, sets the sign bit of `resultFlags`, and re-enters `loadFacilityTours` with a null first
 * argument and this continuation.
 */
package app.jalvelor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TorsaTiaContinuation extends ContinuationImpl {
   public final TorsaTiaLoader delegate;
   public TorsaTiaLoader handler;
   public Object result;
   public int resultFlags;

   public TorsaTiaContinuation(TorsaTiaLoader delegate, Continuation completion) {
      super(completion);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultFlags |= Integer.MIN_VALUE;
      return this.delegate.loadFacilityTours(null, this);
   }
}
