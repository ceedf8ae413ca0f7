/*
 * Suspension frame for DatabaseAccess.updateFlag. The source, key and flag fields are slots the
 * method can fill before suspending. On resumption the frame stores the result, sets label's sign
 * bit and re-enters updateFlag with itself.
 */
package app.ui4;

import Jc.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DatabaseAccess owner;
    public DatabaseAccess source;
    public RecordKey key;
    public boolean flag;

    public FlagContinuation(DatabaseAccess owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateFlag(false, this);
    }
}
