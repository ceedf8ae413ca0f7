/*
 * Runs a suspending block inside a transaction and can be closed; the boolean says whether
 * transaction control is enabled.
 */
package app.ui4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public interface SuspendingTransactor extends AutoCloseable {
    Object runInTransaction(boolean transactionControlEnabled, Function2 fn, ContinuationImpl continuationImpl);
}
