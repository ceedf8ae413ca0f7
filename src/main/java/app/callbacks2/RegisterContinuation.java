/*
 * Suspension frame for CartCheckoutHolder.registerTables. Its holder, registry, name, tables,
 * index, count and offset fields save the function's locals across suspensions. invokeSuspend
 * records the resumed value and re-enters registerTables with null and 0, because the frame
 * supplies the real values.
 */
package app.callbacks2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterContinuation extends ContinuationImpl {
   public CartCheckoutHolder holder;
   public TableRegistry registry;
   public String name;
   public String[] tables;
   public int index;
   public int count;
   public int offset;
   public Object result;
   public int label;
   public final CartCheckoutHolder owner;

   public RegisterContinuation(CartCheckoutHolder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the resumed call so the suspend function reuses this frame
      this.label |= Integer.MIN_VALUE;
      return CartCheckoutHolder.registerTables(this.owner, null, 0, this);
   }
}
