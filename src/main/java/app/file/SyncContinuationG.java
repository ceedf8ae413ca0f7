/*
 * Continuation frame for SyncHandler.stepB that holds its saved locals and label. invokeSuspend
 * stores the incoming result in savedValue, sets the label's sign bit and calls stepB again with a
 * null first argument and itself.
 */
package app.file;

import ze.z_2;

public final class SyncContinuationG extends Jc.c_2 {
    public Object savedInput;
    public SyncHandler savedState;
    public Object savedResult;
    public Object savedValue;
    public z_2 savedSource;
    public int label;
    public final SyncHandler owner;

    public SyncContinuationG(SyncHandler syncHandler, Jc.c_2 continuation) {
        super(continuation);
        this.owner = syncHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedValue = result;
        // flag the label as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.stepB(null, this);
    }
}
