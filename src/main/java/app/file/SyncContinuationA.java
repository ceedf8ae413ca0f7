/*
 * Records the result of a suspended SyncContinuationB call and re-enters that call. invokeSuspend
 * stores the result in savedState, sets the label's top bit and passes itself back to
 * SyncContinuationB.resume.
 */
package app.file;

import ze.D_2;

public final class SyncContinuationA extends Jc.c_2 {
    public Object savedInput;
    public D_2 savedResult;
    public Object savedState;
    public int label;
    public final SyncContinuationB owner;

    public SyncContinuationA(SyncContinuationB fileSyncHandler, Jc.c_2 continuation) {
        super(continuation);
        this.owner = fileSyncHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedState = result;
        // flag the label as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return SyncContinuationB.resume(this.owner, this);
    }
}
