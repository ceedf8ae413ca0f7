/*
 * Keeps a buildIapItems call's state across suspensions, namely a PassListViewModel, a pass list,
 * a flag, the step label and the last result, and on resumption calls the static buildIapItems
 * with its PassListViewModel, false and itself.
 */
package app.passes;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PassListViewModel.buildIapItems.
public final class ProcessContinuation extends ContinuationImpl {
    public final PassListViewModel repository;
    public Object result;
    public int label;
    public PassListViewModel current;
    public ArrayList passes;
    public boolean flag;

    public ProcessContinuation(PassListViewModel repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this object as resuming, not as a new call.
        this.label |= Integer.MIN_VALUE;
        ResultKt.throwOnFailure(result);
        return PassListViewModel.buildIapItems(this.repository, false, this);
    }
}
