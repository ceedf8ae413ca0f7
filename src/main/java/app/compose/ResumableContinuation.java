/*
 * Continuation for a suspending onPostFling call: on resume it saves the result, sets the sign bit
 * of label to mark the resumption, and re-enters onPostFling passing itself so the state machine
 * continues from label.
 */
package app.compose;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public int label;
    public final FlingScrollConnection owner;
    public Object result;

    public ResumableContinuation(FlingScrollConnection flingScrollConnection, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flingScrollConnection;
    }

    @Override // coroutines.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.onPostFling(0L, 0L, this);
    }
}
