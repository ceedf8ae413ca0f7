/*
 * Suspension frame for DatabaseAccess.observe. The cursor, key and source fields are slots the
 * method can fill before suspending. On resumption it stores the result, sets label's sign bit and
 * re-enters observe with this frame.
 */
package app.ui4;

import Jc.ContinuationImpl;

public final class RunContinuation extends ContinuationImpl {
    public Object result;
    public d3.y_2 cursor;
    public int label;
    public final DatabaseAccess owner;
    public RecordKey key;
    public DatabaseAccess source;

    public RunContinuation(DatabaseAccess owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.observe(null, this);
    }
}
