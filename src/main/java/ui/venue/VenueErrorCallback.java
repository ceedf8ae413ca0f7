/*
 * Kotlin two-argument function that a caller invokes with an ApiError and a Throwable, used to
 * mark the venue date activity as having a start date.
 */
package ui.venue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity;
import com.seltalor.r1smobile.model.ApiError;

public final class VenueErrorCallback implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Held by reference, so invoking the function changes this activity's state.
     */
    public final VenueDateActivity activity;

    public VenueErrorCallback(VenueDateActivity venueDateActivity, int i) {
        this.kind = i;
        this.activity = venueDateActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int tag = this.kind;
        VenueDateActivity activity = this.activity;
        // Both kinds ignore the ApiError and the Throwable, only set hasStartDate to true, and
        // return Unit.INSTANCE.
        switch (tag) {
            case 0:
                // The casts throw ClassCastException for arguments of other types; null arguments
                // pass through.
                ApiError event = (ApiError) obj;
                Throwable throwable = (Throwable) obj2;
                activity.hasStartDate = true;
                return Unit.INSTANCE;
            default:
                ApiError event2 = (ApiError) obj;
                Throwable throwable2 = (Throwable) obj2;
                activity.hasStartDate = true;
                return Unit.INSTANCE;
        }
    }
}
