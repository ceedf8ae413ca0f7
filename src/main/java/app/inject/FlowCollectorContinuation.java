/*
 * Coroutine frame that keeps a StateMachine's mutex, value, result and state between suspensions,
 * and on resumption hands itself back to that machine.
 */
package app.inject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for {@link StateMachine#resume}.
 */
public final class FlowCollectorContinuation extends ContinuationImpl {

    public kotlinx.coroutines.sync.Mutex flow;
    public int state;
    public final StateMachine owner;
    public Object value;
    public Object result;

    public FlowCollectorContinuation(final StateMachine owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state is set before re-entry, so the frame arrives at owner.resume
        // flagged as resumed.
        this.state |= 0x80000000;
        return owner.resume(this);
    }

}
