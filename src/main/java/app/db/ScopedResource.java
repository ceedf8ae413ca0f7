/*
 * Runs suspending transaction blocks against the database of the helper held by HelperHolder,
 * wrapping it in a DatabaseConnection and CardItem, and closes that helper on close.
 */
package app.db;

import app.ui4.SuspendingTransactor;
import coroutines.ContinuationImpl;
import db.sqlite.OpenHelper;
import driver.HelperHolder;
import functions.Function2;

import java.io.IOException;

public final class ScopedResource implements SuspendingTransactor {
   public final HelperHolder holder;

   public ScopedResource(HelperHolder holder) {
      this.holder = holder;
   }

   // readOnly is ignored: every call is served by the helper's database.
   @Override
   public final Object runInTransaction(boolean readOnly, Function2 block, ContinuationImpl continuation) {
      // The holder's helper must be an OpenHelper or the cast throws; each call builds a new
      // CardItem around getDatabase's current result.
      OpenHelper helper = (OpenHelper) this.holder.helper;
      // Whatever the block returns, including a suspension marker, goes straight back to the
      // caller.
      return block.invoke(new CardItem(new DatabaseConnection(helper.getDatabase())), continuation);
   }

   @Override
   public final void close() throws IOException {
      ((OpenHelper) this.holder.helper).close();
   }

}
