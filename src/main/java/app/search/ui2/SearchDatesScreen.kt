/*
 * Draws a close header, a two-tab switch and, below it, either the flexible month picker or the
 * date range calendar. The tab callbacks write calendarViewModel.enabledFlow, while the choice of
 * picker is read from monthState, so the body swaps only when monthState changes. The caller's
 * four callbacks are split between the two pickers, and the header's close button also calls
 * onClose.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.booking.dialog.BookingDialogs
import app.booking.dialog.CalendarViewModel
import app.booking.dialog.FlexMonthPicker
import calendar.CalendarPickerScreen
import calendar.DatePickerViewModel
import com.seltalor.r1smobile.R

/** The search dates screen: a date range on the first tab, flexible nights and months on the second. */
object SearchDatesScreen {
    @Composable
    fun SearchDatesContent(
        calendarViewModel: CalendarViewModel,
        datePickerViewModel: DatePickerViewModel,
        onClose: () -> Any?,
        onApply: () -> Any?,
        onClear: () -> Any?,
        onApplyFlexible: (Any?, Any?) -> Any?,
    ) {
        // Collecting as state subscribes this composable, so a new monthState value recomposes it
        // and switches the picker below.
        val flexible = calendarViewModel.monthState.collectAsState().value
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The close icon has no content description and shares onClose with the calendar's
                // own close action.
                IconButton(onClick = { onClose() }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
                Text(stringResource(R.string.search_dates), fontSize = 18.sp, modifier = Modifier.padding(start = 8.dp))
            }
            // The first tab sets enabledFlow to false and the second to true; the selected tab
            // shown is the collected flexible flag.
            BookingDialogs.DialogContent(
                selected = flexible,
                onFirstTab = { calendarViewModel.enabledFlow.value = false },
                onSecondTab = { calendarViewModel.enabledFlow.value = true },
            )
            if (flexible) {
                // Nights and months are passed on to onApplyFlexible as received, and clearing
                // calls onClear; neither is used on the calendar branch.
                FlexMonthPicker(
                    onApply = { nights, months -> onApplyFlexible(nights, months) },
                    selectedMonth = calendarViewModel.monthCount,
                    onClear = { onClear() },
                    flexMonth = calendarViewModel.flexMonthKeys,
                )
            } else {
                // The calendar's close and apply map to onClose and onApply, so onClear and
                // onApplyFlexible never run here.
                CalendarPickerScreen.render(datePickerViewModel, { onClose() }, { onApply() })
            }
        }
    }
}
