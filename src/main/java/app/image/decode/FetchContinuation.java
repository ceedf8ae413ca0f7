/*
 * Saves the state of PermitUiState.a between suspensions: its label, key, request, source and the
 * value it resumes with.
 */
package app.image.decode;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object key;
    public int label;
    public final PermitUiState owner;
    public W3.f_2 request;
    public PermitUiState source;
    public Object value;

    public FetchContinuation(PermitUiState owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting label's sign bit marks the re-entry into a as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(this);
    }
}
