/*
 * Coroutine frame for ResumeSource that keeps a source reference, the last result and a state
 * counter across suspensions, then passes itself to owner.resume when resumed.
 */
package app.inject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that resumes execution of the associated {@link ResumeSource}.
 */
public final class ResumeContinuation extends ContinuationImpl {

    public final ResumeSource owner;
    public ResumeSource source;
    public Object result;
    public int state;

    public ResumeContinuation(final ResumeSource owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit on state marks the frame as resumed before control re-enters
        // owner.resume.
        this.state |= 0x80000000;
        return this.owner.resume(this);
    }

}
