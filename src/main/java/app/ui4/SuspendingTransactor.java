package app.ui4;

import Jc.ContinuationImpl;
import Rc.Function2;

/**
 * Runs fn in a transaction. Implementations can be closed once done.
 */
public interface SuspendingTransactor extends AutoCloseable {
    Object runInTransaction(boolean transactionControlEnabled, Function2 fn, ContinuationImpl continuationImpl);
}
