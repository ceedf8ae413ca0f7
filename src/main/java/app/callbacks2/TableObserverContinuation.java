/*
 * Suspension frame for CartCheckoutHolder.observeTables. The registry, name, tables, index and
 * count fields save its locals across suspensions. invokeSuspend records the resumed value and
 * re-enters observeTables with null and 0, with the frame carrying the real state.
 */
package app.callbacks2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableObserverContinuation extends ContinuationImpl {
   public TableRegistry registry;
   public String name;
   public String[] tables;
   public int index;
   public int count;
   public Object result;
   public int label;
   public final CartCheckoutHolder owner;

   public TableObserverContinuation(CartCheckoutHolder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      return CartCheckoutHolder.observeTables(this.owner, null, 0, this);
   }
}
