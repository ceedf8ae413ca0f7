package app.tour

import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import java.util.Date

/** Marks a date picked or unpicked on the tour calendar by the user and updates the footer buttons. */
class DateSelectionListener(private val activity: TourDatesActivity) : CalendarPickerView.OnDateSelectedListener {
    override fun onDateSelected(date: Date) {
        activity.hasUserSelection = true
        activity.updateSelectionButtons()
    }

    override fun onDateUnselected(date: Date) {
        activity.hasUserSelection = true
        activity.updateSelectionButtons()
    }
}
