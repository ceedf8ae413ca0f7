/*
 * Hosts a Compose calendar picker. onCreate sets content from CalendarPickerContent, and the
 * date-picker view model is built lazily from the factory that PickerAction returns. Companion
 * helpers give midnight of the current day and format a date for display.
 */
package com.seltalor.r1smobile.activities.compose.calendar

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import calendar.CalendarPickerContent
import calendar.DatePickerViewModel
import calendar.PickerAction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarPickerSampleActivity : FragmentActivity() {
    /**
     * The factory lambda runs on first access to the view model, not when the activity is
     * constructed.
     */
    @JvmField
    val viewModel: Lazy<DatePickerViewModel> = viewModels { PickerAction(this, 0).invoke() as ViewModelProvider.Factory }

    companion object {
        /**
         * Zeroes every time field in the default time zone, so any moment today maps to
         * 00:00:00.000 of the same day.
         */
        fun startOfToday(): Date {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }

        fun formatDate(date: Date): String {
            // A new formatter on each call, giving an abbreviated month, an unpadded day and a
            // four-digit year, with month names from the device locale.
            val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            return formatter.format(date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CalendarPickerContent(this, 1).invoke(currentComposer, 0)
        }
    }


}
