/*
 * Runnable, posted by VenueDateListener, that refreshes the venue date activity's calendar,
 * passing false.
 */
package ui.venue;

import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity;

public final class VenueRefreshTask implements Runnable {
    public final int kind;
    public final VenueDateActivity activity;

    public VenueRefreshTask(VenueDateActivity venueDateActivity, int i) {
        this.kind = i;
        this.activity = venueDateActivity;
    }

    @Override
    public final void run() {
        int tag = this.kind;
        VenueDateActivity activity = this.activity;
        // Case 0 and default, which every other kind including 1 reaches, make the same call, so
        // the kind never changes what runs.
        switch (tag) {
            case 0:
                int i = VenueDateActivity.DEFAULT_MODE;
                activity.refreshCalendar(false);
                return;
            default:
                int i2 = VenueDateActivity.DEFAULT_MODE;
                activity.refreshCalendar(false);
                return;
        }
    }
}
