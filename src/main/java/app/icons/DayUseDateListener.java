/*
 * Reacts to date taps on the day-use dates screen. Both selecting and unselecting set
 * hasUserChanged, update the activity's buttons right away, and queue a calendar date refresh on
 * the main looper with a 25 ms delay.
 */
package app.icons;

import android.os.Handler;
import android.os.Looper;

import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity;
import com.seltalor.r1smobile.datepicker.CalendarPickerView;

import java.util.Date;

public final class DayUseDateListener implements CalendarPickerView.OnDateSelectedListener {
    public final DayUseDatesActivity activity;

    public DayUseDateListener(DayUseDatesActivity dayUseDatesActivity) {
        this.activity = dayUseDatesActivity;
    }

    @Override
    public final void onDateSelected(Date date) {
        DayUseDatesActivity dayUseDatesActivity = this.activity;
        dayUseDatesActivity.hasUserChanged = true;
        // Kind 0 here and kind 1 below reach the same refreshCalendarDates(false) call; when run
        // on the main thread, the refresh waits until updateButtons has finished.
        new Handler(Looper.getMainLooper())
                .postDelayed(new DayUseRefreshTask(dayUseDatesActivity, 0), 25L);
        dayUseDatesActivity.updateButtons();
    }

    @Override
    public final void onDateUnselected(Date date) {
        DayUseDatesActivity dayUseDatesActivity = this.activity;
        dayUseDatesActivity.hasUserChanged = true;
        new Handler(Looper.getMainLooper())
                .postDelayed(new DayUseRefreshTask(dayUseDatesActivity, 1), 25L);
        dayUseDatesActivity.updateButtons();
    }
}
