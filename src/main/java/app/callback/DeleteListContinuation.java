/*
 * Keeps the suspended state of ListAppendCollector.appendTo between suspensions: its label, a
 * saved list and the value it resumes with.
 */
package app.callback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class DeleteListContinuation extends ContinuationImpl {
    public int label;
    public List list;
    public final ListAppendCollector owner;
    public Object result;

    public DeleteListContinuation(ListAppendCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks a resumption, so appendTo, re-entered with a null argument,
        // can take its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.appendTo(null, this);
    }
}
