/*
 * Carries the label and resume result of PermitUiState.b across a suspension.
 */
package app.image.decode;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final PermitUiState owner;
    public Object result;

    public ResultContinuation(PermitUiState owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set in label lets b, called again here with a null first argument, see that
        // it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
