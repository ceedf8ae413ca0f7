/*
 * Holds the label, list and resume result of a suspended ListAppendCollector.appendTo call until
 * the call continues.
 */
package app.callback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class SaveListContinuation extends ContinuationImpl {
    public int label;
    public List list;
    public final ListAppendCollector owner;
    public Object result;

    public SaveListContinuation(ListAppendCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, the null-argument call back into appendTo is read as a resumption
        // of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.appendTo(null, this);
    }
}
