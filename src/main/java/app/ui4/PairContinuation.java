/*
 * Suspension frame for DatabaseAccess.putValue. The key, state and value fields are slots the
 * method can fill before suspending. On resumption it stores the result, sets label's sign bit and
 * calls putValue again with null arguments and this frame.
 */
package app.ui4;

import Jc.ContinuationImpl;

import java.io.Serializable;

public final class PairContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DatabaseAccess owner;
    public Object key;
    public int state;
    public Serializable value;

    public PairContinuation(DatabaseAccess owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.putValue(null, null, this);
    }
}
