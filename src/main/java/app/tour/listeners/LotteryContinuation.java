/*
 * Kotlin coroutine state object for FacilityDetailsCollector.loadFacilityDetails. It records where
 * the suspended call stopped and the value it was resumed with.
 */
package app.tour.listeners;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LotteryContinuation extends ContinuationImpl {
    public FacilityDetailsCollector savedCollector;

    public Object result;

    /**
     * Suspension point to continue from when the call resumes.
     */
    public int label;
    public final FacilityDetailsCollector item;

    public LotteryContinuation(FacilityDetailsCollector facilityDetailsCollector, Continuation continuation) {
        super(continuation);
        this.item = facilityDetailsCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Re-enters the suspend function with this continuation, which resumes from the stored
        // label and result.
        return this.item.loadFacilityDetails(null, this);
    }
}
