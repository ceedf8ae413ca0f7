/*
 * Keeps an attachFacilities call's place across suspensions, namely a map of passes by id, an
 * iterator, a key list, the step label and the last result; on resumption it reruns the static
 * attachFacilities with its PassListViewModel, two null arguments and itself.
 */
package app.passes;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PassListViewModel.attachFacilities.
public final class LoadPassesContinuation extends ContinuationImpl {
    public final PassListViewModel repository;
    public Object result;
    public int label;
    public Map passesById;
    public Iterator iterator;
    public List keys;

    public LoadPassesContinuation(PassListViewModel repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so attachFacilities can tell this object from a new
        // call.
        this.label |= Integer.MIN_VALUE;
        ResultKt.throwOnFailure(result);
        Object localObject = null;
        return PassListViewModel.attachFacilities(this.repository, localObject, null, this);
    }
}
