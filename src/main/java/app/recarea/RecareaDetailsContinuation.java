/*
 * Continuation object for the suspending FlingSnapConnection.t0 call: invokeSuspend stores the
 * value it resumes with, marks the resumption in resumeFlags, and calls t0 again, passing itself
 * as the continuation.
 */
package app.recarea;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecareaDetailsContinuation extends ContinuationImpl {
    public Object result;
    public int resumeFlags;
    public final FlingSnapConnection owner;

    public RecareaDetailsContinuation(FlingSnapConnection flingSnapConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = flingSnapConnection;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resumption for the suspended call below.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.t0(0L, 0L, this);
    }
}
