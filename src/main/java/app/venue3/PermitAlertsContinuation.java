/*
 * Keeps the state of a suspended VenueListViewModel.loadVenueDetails call: L$0 to L$2, I$0 and I$1
 * are slots for its locals. invokeSuspend stores the result, sets label's sign bit to mark a
 * resume, and re-enters with a null argument and itself.
 */
package app.venue3;

import com.seltalor.r1smobile.model.Venue;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class PermitAlertsContinuation extends ContinuationImpl {
    public VenueListViewModel L$0;
    public List L$1;
    public Venue L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final VenueListViewModel this$0;


    public PermitAlertsContinuation(VenueListViewModel venueListViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = venueListViewModel;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return VenueListViewModel.loadVenueDetails(this.this$0, null, this);
    }
}
