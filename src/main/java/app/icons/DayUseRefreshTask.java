/*
 * Delayed main-thread task queued by DayUseDateListener that refreshes the day-use activity's
 * calendar dates, passing false.
 */
package app.icons;

import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity;

public final class DayUseRefreshTask implements Runnable {
    public final int kind;
    public final DayUseDatesActivity activity;

    public DayUseRefreshTask(DayUseDatesActivity dayUseDatesActivity, int i) {
        this.kind = i;
        this.activity = dayUseDatesActivity;
    }

    @Override
    public final void run() {
        int tag = this.kind;
        DayUseDatesActivity activity = this.activity;
        // Case 0 and the default branch do identical work, so the kind passed in does not change
        // the result.
        switch (tag) {
            case 0:
                int i = DayUseDatesActivity.NO_CODE;
                activity.refreshCalendarDates(false);
                return;
            default:
                int i2 = DayUseDatesActivity.NO_CODE;
                activity.refreshCalendarDates(false);
                return;
        }
    }
}
