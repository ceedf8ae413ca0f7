/*
 * Function2 that takes a Composer as its first argument, calls Content on the
 * ReservationPendingDetailComposeActivity it holds, and returns Unit. The constructor's id only
 * splits invoke into branches that do the same work.
 */
package app.ui3;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity;

public final class ReservationPendingLambda implements Function2 {
    public final int $id;
    public final ReservationPendingDetailComposeActivity this$0;

    /**
     * The int i argument is ignored; only id sets $id.
     */
    public ReservationPendingLambda(ReservationPendingDetailComposeActivity activity, int i, int id) {
        this.$id = id;
        this.this$0 = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $id = this.$id;
        Unit unit = Unit.INSTANCE;
        // The activity is fixed at construction, so every call targets the same instance.
        ReservationPendingDetailComposeActivity activity = this.this$0;
        int $dirty_sameLine;
        // Both branches do the same thing, calling Content with updateChangedFlags(1).
        switch ($id) {
            case 0:
                $dirty_sameLine = 1;
                // obj must be a Composer; any other type throws ClassCastException.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = ReservationPendingDetailComposeActivity.$stable;
                activity.Content(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($dirty_sameLine));
                return unit;
            default:
                $dirty_sameLine = 1;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i2 = ReservationPendingDetailComposeActivity.$stable;
                activity.Content(composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($dirty_sameLine));
                return unit;
        }
    }
}
