/*
 * Suspension frame for ChainStage.resume. On resumption it stores the result, sets the sign bit of
 * label to mark the call as a resumption, and calls resume again with itself.
 */
package app.ui4;

import Jc.ContinuationImpl;

public final class ChainedContinuation extends ContinuationImpl {
    public ChainStage current;
    public Object result;
    public int label;
    public final ChainStage stage;

    public ChainedContinuation(ChainStage stage, ContinuationImpl continuation) {
        super(continuation);
        this.stage = stage;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        return this.stage.resume(this);
    }
}
