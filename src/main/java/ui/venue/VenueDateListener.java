/*
 * Listens for date taps in the venue date calendar. Selecting or unselecting a date sets
 * hasSelectedStartDate, updates the activity's buttons immediately, and posts a calendar refresh
 * to the main thread 25 ms later.
 */
package ui.venue;

import android.os.Handler;
import android.os.Looper;

import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity;
import com.seltalor.r1smobile.datepicker.CalendarPickerView;

import java.util.Date;

public final class VenueDateListener implements CalendarPickerView.OnDateSelectedListener {
    public final VenueDateActivity activity;

    public VenueDateListener(VenueDateActivity venueDateActivity) {
        this.activity = venueDateActivity;
    }

    @Override
    public final void onDateSelected(Date date) {
        VenueDateActivity venueDateActivity = this.activity;
        venueDateActivity.hasSelectedStartDate = true;
        // Kind 1 here and kind 0 below run the same refreshCalendar(false); when this runs on the
        // main thread, updateButtons finishes before the refresh.
        new Handler(Looper.getMainLooper())
                .postDelayed(new VenueRefreshTask(venueDateActivity, 1), 25L);
        venueDateActivity.updateButtons();
    }

    @Override
    public final void onDateUnselected(Date date) {
        VenueDateActivity venueDateActivity = this.activity;
        venueDateActivity.hasSelectedStartDate = true;
        new Handler(Looper.getMainLooper())
                .postDelayed(new VenueRefreshTask(venueDateActivity, 0), 25L);
        venueDateActivity.updateButtons();
    }
}
