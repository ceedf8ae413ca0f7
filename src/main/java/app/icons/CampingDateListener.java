/*
 * Reacts to calendar date taps on the camping dates screen. Selecting or unselecting a date marks
 * the activity as having a calendar selection, refreshes its select buttons at once, and schedules
 * a calendar highlight refresh on the main thread about 25 ms later.
 */
package app.icons;

import android.os.Handler;
import android.os.Looper;

import com.seltalor.r1smobile.activities.camping.CampingDatesActivity;
import com.seltalor.r1smobile.datepicker.CalendarPickerView;

import java.util.Date;

public final class CampingDateListener implements CalendarPickerView.OnDateSelectedListener {
    public final CampingDatesActivity activity;

    public CampingDateListener(CampingDatesActivity campingDatesActivity) {
        this.activity = campingDatesActivity;
    }

    @Override
    public final void onDateSelected(Date date) {
        CampingDatesActivity campingDatesActivity = this.activity;
        campingDatesActivity.hasCalendarSelection = true;
        // Kinds 1 and 0 lead to the same refresh; when called on the main thread, the queued
        // refresh runs only after updateSelectButtons below has returned.
        new Handler(Looper.getMainLooper())
                .postDelayed(new CampingRefreshTask(campingDatesActivity, 1), 25L);
        campingDatesActivity.updateSelectButtons();
    }

    @Override
    public final void onDateUnselected(Date date) {
        CampingDatesActivity campingDatesActivity = this.activity;
        campingDatesActivity.hasCalendarSelection = true;
        new Handler(Looper.getMainLooper())
                .postDelayed(new CampingRefreshTask(campingDatesActivity, 0), 25L);
        campingDatesActivity.updateSelectButtons();
    }
}
