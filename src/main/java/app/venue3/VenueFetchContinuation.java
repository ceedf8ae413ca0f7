/*
 * Resume object for VenueListFlingConnection.onPostFling: invokeSuspend saves the result, sets the
 * sign bit of label to mark a resume, and re-enters onPostFling with 0L, 0L and itself.
 */
package app.venue3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VenueFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VenueListFlingConnection this$0;


    public VenueFetchContinuation(VenueListFlingConnection venueListFlingConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = venueListFlingConnection;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return this.this$0.onPostFling(0L, 0L, this);
    }
}
