/*
 * Posted runnable that redraws the activity's calendar with the refreshing flag off.
 * DateSelectionListener posts it with classId 0 on select and 1 on unselect, but every classId
 * reaches the same call.
 */
package app.torsatia.calendar;

import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity;

/**
 * Runnable to refresh the calendar view after a date selection/unselection delay in {@link TorsaTiaDatesActivity}.
 */
public final class DelayedRefreshRunnable implements Runnable {

    public final int classId;

    public final TorsaTiaDatesActivity activity;

    public DelayedRefreshRunnable(TorsaTiaDatesActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentViewType = classId;
        TorsaTiaDatesActivity activity = this.activity;
        // Both branches read DEFAULT_INDEX and call refreshCalendar(false), so classId, including
        // values other than 0 and 1, does not change what runs.
        switch (currentViewType) {
            case 0: {
                int defaultIndex = TorsaTiaDatesActivity.DEFAULT_INDEX;
                // false is passed regardless of the activity's isRefreshing field, which only
                // DatesFlowCollector consumes and resets.
                activity.refreshCalendar(false);
                return;
            }
            default: {
                int defaultIndex2 = TorsaTiaDatesActivity.DEFAULT_INDEX;
                activity.refreshCalendar(false);
                return;
            }
        }
    }

}
