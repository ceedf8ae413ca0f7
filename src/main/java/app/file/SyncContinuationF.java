/*
 * Continuation frame for SyncHandler.stepA that keeps the step's saved locals and label between
 * suspensions. On resumption it stores the incoming result in savedResult, marks the label and
 * calls stepA again, passing itself.
 */
package app.file;

public final class SyncContinuationF extends Jc.c_2 {
    public boolean savedFlag;
    public Object savedResult;
    public SyncHandler savedState;
    public SyncContinuationB savedInput;
    public int label;
    public final SyncHandler owner;

    public SyncContinuationF(SyncHandler syncHandler, Jc.c_2 continuation) {
        super(continuation);
        this.owner = syncHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        // flag the label as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.stepA(null, this);
    }
}
