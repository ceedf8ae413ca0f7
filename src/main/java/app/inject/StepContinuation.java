/*
 * Coroutine frame for StepOwner that saves the result and state, then re-enters owner.step with
 * null for its first two arguments.
 */
package app.inject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that delegates execution to the associated {@link StepOwner}.
 */
public final class StepContinuation extends ContinuationImpl {

    public Object result;
    public final StepOwner owner;
    public int state;

    public StepContinuation(final StepOwner owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on state flags this frame as resumed before step runs again.
        this.state |= 0x80000000;
        return owner.step(null, null, this);
    }

}
