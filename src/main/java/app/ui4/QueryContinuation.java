/*
 * Suspension frame for DatabaseAccess.query. The key, source, block and name fields are slots the
 * method can fill before suspending. On resumption it stores the result, sets label's sign bit and
 * re-enters query with null arguments and this frame.
 */
package app.ui4;

import Jc.ContinuationImpl;
import Rc.Function1;

public final class QueryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DatabaseAccess owner;
    public RecordKey key;
    public DatabaseAccess source;
    public Function1 block;
    public String name;

    public QueryContinuation(DatabaseAccess owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.query(null, null, this);
    }
}
