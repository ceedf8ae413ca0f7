/*
 * Continuation state for CardItem.transaction, holding the resumed result, a label word and the
 * CardItem and Database kept across suspension.
 */
package app.db;

import coroutines.ContinuationImpl;
import db.sqlite.Database;

public final class ResourceContinuation extends ContinuationImpl {

   public Object result;
   public int labelState;
   public final CardItem owner;
   public CardItem resource;
   public Database session;

   public ResourceContinuation(CardItem owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is set, so the lower bits of labelState stay as they were when
      // transaction is re-entered with null arguments.
      this.labelState |= Integer.MIN_VALUE;
      return this.owner.transaction(null, null, this);
   }

}
