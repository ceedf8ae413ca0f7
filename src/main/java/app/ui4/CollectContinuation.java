/*
 * Suspension frame for owner.emit. On resumption it stores the result, sets the sign bit of label
 * to mark the call as a resumption, and calls emit again with a null item and this frame. The item
 * value is therefore not supplied again on re-entry.
 */
package app.ui4;

import Hc.Continuation;
import Jc.ContinuationImpl;
import Td.FlowCollector;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlowCollector collector;
    public final B0.s_2 owner;

    public CollectContinuation(B0.s_2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
