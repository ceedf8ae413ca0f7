/*
 * Reacts to calendar picks by marking the activity as changed by the user, scheduling a calendar
 * refresh on the main thread and updating the selection buttons at once. Select and unselect
 * differ only in the classId passed to DelayedRefreshRunnable, and both end in the same refresh.
 */
package app.torsatia.calendar;

import android.os.Handler;
import android.os.Looper;

import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity;
import com.seltalor.r1smobile.datepicker.CalendarPickerView;

import java.util.Date;

/** Listener for calendar date selection/unselection in {@link TorsaTiaDatesActivity}. */
public final class DateSelectionListener implements CalendarPickerView.OnDateSelectedListener {

    public final TorsaTiaDatesActivity activity;

    public DateSelectionListener(TorsaTiaDatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(Date date) {
        TorsaTiaDatesActivity activity = this.activity;
        activity.userPicked = true;
        // A new Handler is made per event and no posted refresh is ever removed, so quick
        // successive picks queue one refresh each.
        Handler handler = new Handler(Looper.getMainLooper());
        DelayedRefreshRunnable refreshRunnable = new DelayedRefreshRunnable(activity, 0);
        // With the 25 ms delay, refreshCalendar runs on a later main-loop pass, after this
        // callback and updateSelectionButtons have returned.
        handler.postDelayed(refreshRunnable, 25L);
        activity.updateSelectionButtons();
    }

    @Override
    public final void onDateUnselected(Date date) {
        TorsaTiaDatesActivity activity = this.activity;
        activity.userPicked = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // Same steps as onDateSelected; classId 1 leads to the same refreshCalendar(false) call.
        DelayedRefreshRunnable refreshRunnable = new DelayedRefreshRunnable(activity, 1);
        handler.postDelayed(refreshRunnable, 25L);
        activity.updateSelectionButtons();
    }

}
