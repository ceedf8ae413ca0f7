/*
 * Adds two suspend calls to table registration: one to attach, one to run a block in a transaction
 * of the given type.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function2;

public interface InvalidationRegistry extends TableRegistry {
   Object attach(kotlin.coroutines.Continuation continuation);

   Object dispatch(androidx.room.Transactor.SQLiteTransactionType mode, Function2 block, kotlin.coroutines.Continuation continuation);
}
