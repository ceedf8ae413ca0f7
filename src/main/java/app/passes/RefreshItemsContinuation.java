/*
 * Holds the step label, item list and last result of a suspended collectPasses call and, once
 * resumed, hands itself back to collectPasses so work picks up where it stopped.
 */
package app.passes;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PassListCollector.collectPasses.
public final class RefreshItemsContinuation extends ContinuationImpl {
    public final PassListCollector owner;
    public Object result;
    public int label;
    public List items;

    public RefreshItemsContinuation(PassListCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption; a failed result is then rethrown before re-entry.
        this.label |= Integer.MIN_VALUE;
        ResultKt.throwOnFailure(result);
        Object localObject = null;
        return this.owner.collectPasses(localObject, this);
    }
}
