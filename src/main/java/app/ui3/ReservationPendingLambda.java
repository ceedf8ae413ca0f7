package app.ui3;

import Dc.D_2;

import E0.m_2;

import Rc.n_2;

import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity;

public final class ReservationPendingLambda implements n_2 {
    public final int $id;
    public final ReservationPendingDetailComposeActivity this$0;

    /**
     * The int i argument is ignored; only i2 sets $id.
     */
    public ReservationPendingLambda(ReservationPendingDetailComposeActivity activity, int i, int i2) {
        this.$id = i2;
        this.this$0 = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $id = this.$id;
        D_2 unit = D_2.a;
        ReservationPendingDetailComposeActivity activity = this.this$0;
        int $dirty_sameLine;
        // Both branches do the same thing, calling composeContent with E0.d_2.Y(1).
        switch ($id) {
            case 0:
                $dirty_sameLine = 1;
                m_2 composer = (m_2) obj;
                ((Integer) obj2).intValue();
                int i = ReservationPendingDetailComposeActivity.NO_FLAGS;
                activity.composeContent(composer, E0.d_2.Y($dirty_sameLine));
                return unit;
            default:
                $dirty_sameLine = 1;
                m_2 composer2 = (m_2) obj;
                ((Integer) obj2).intValue();
                int i2 = ReservationPendingDetailComposeActivity.NO_FLAGS;
                activity.composeContent(composer2, E0.d_2.Y($dirty_sameLine));
                return unit;
        }
    }
}
