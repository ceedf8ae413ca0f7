/*
 * Stores the state that ResultCollector.appendWithFacilities needs across a suspension: its label,
 * a list and the resume result.
 */
package app.callback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.campground.ResultCollector;

import java.util.List;

public final class LoadListContinuation extends ContinuationImpl {
    public int label;
    public List list;
    public final ResultCollector owner;
    public Object result;

    public LoadListContinuation(ResultCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's sign bit before re-entering appendWithFacilities with null tells it this
        // is a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.appendWithFacilities(null, this);
    }
}
