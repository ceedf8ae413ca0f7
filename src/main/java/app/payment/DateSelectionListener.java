/*
 * Passes calendar picker selection events to the date selection activity, which then refreshes its
 * buttons.
 */
package app.payment;

import com.seltalor.r1smobile.activities.offline.payment.SelectDatesActivity;
import com.seltalor.r1smobile.datepicker.CalendarPickerView;

import java.util.Date;

public final class DateSelectionListener implements CalendarPickerView.OnDateSelectedListener {
    public final SelectDatesActivity activity;

    public DateSelectionListener(SelectDatesActivity selectDatesActivity) {
        this.activity = selectDatesActivity;
    }

    @Override // com.seltalor.r1smobile.datepicker.CalendarPickerView.OnDateSelectedListener
    public final void onDateSelected(Date date) {
        int i = SelectDatesActivity.INITIAL_VALUE;
        SelectDatesActivity activity = this.activity;
        // On selection, the activity's selection state is reset before updateButtons runs, so the
        // buttons are computed from the state after the reset.
        activity.resetSelection(false);
        activity.updateButtons();
    }

    @Override // com.seltalor.r1smobile.datepicker.CalendarPickerView.OnDateSelectedListener
    public final void onDateUnselected(Date date) {
        int i = SelectDatesActivity.INITIAL_VALUE;
        // Unselecting skips the reset and only refreshes the buttons.
        this.activity.updateButtons();
    }
}
