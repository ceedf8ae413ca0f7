/*
 * Runnable, posted by CampingDateListener, that redraws the camping activity's calendar
 * highlights, passing false; kind values 0 and 1 take the same path.
 */
package app.icons;

import com.seltalor.r1smobile.activities.camping.CampingDatesActivity;

public final class CampingRefreshTask implements Runnable {
    public final int kind;
    public final CampingDatesActivity activity;

    public CampingRefreshTask(CampingDatesActivity campingDatesActivity, int i) {
        this.kind = i;
        this.activity = campingDatesActivity;
    }

    @Override
    public final void run() {
        int tag = this.kind;
        CampingDatesActivity activity = this.activity;
        // Any kind other than 0 falls to default, which does the same work as case 0.
        switch (tag) {
            case 0:
                int i = CampingDatesActivity.defaultCode;
                activity.refreshCalendarHighlights(false);
                return;
            default:
                int i2 = CampingDatesActivity.defaultCode;
                activity.refreshCalendarHighlights(false);
                return;
        }
    }
}
