/*
 * Resume object for VenueListViewModel.loadVenues: invokeSuspend saves the result, sets the sign
 * bit of label to mark a resume, and re-enters loadVenues with null and itself.
 */
package app.venue3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PermitLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VenueListViewModel this$0;


    public PermitLoadContinuation(VenueListViewModel venueListViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = venueListViewModel;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return VenueListViewModel.loadVenues(this.this$0, null, this);
    }
}
