/*
 * Saves a suspended collectPasses call's step label, item list and last result, and when resumed
 * calls collectPasses again with itself so the call carries on from that saved state.
 */
package app.passes;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PassListCollector.collectPasses.
public final class LoadItemsContinuation extends ContinuationImpl {
    public final PassListCollector owner;
    public Object result;
    public int label;
    public List items;

    public LoadItemsContinuation(PassListCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // A failed result is rethrown here, before collectPasses is re-entered.
        ResultKt.throwOnFailure(result);
        Object localObject = null;
        return this.owner.collectPasses(localObject, this);
    }
}
