/*
 * Runs one of four date-search screen actions, chosen by kind. Kind 0 builds the range picker's
 * factory, seeded from the latest saved search request. Kind 1 closes the activity. Kind 2 writes
 * the picked range into the saved request and returns it as the activity result. Any other kind
 * clears the saved dates. Every kind that writes goes through searchAPI's latest request and then
 * saveSearchRequest.
 */
package app.booking.dialog

import android.content.Intent
import calendar.DatePickerViewModelFactory
import calendar.SelectionMode
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import java.util.Date
import java.util.Locale

class SearchDatesAction(
    private val activity: SearchDatesComposeActivity,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val searchRequest = searchAPI.getLatestSearchRequest()
                val minDate = this.activity.searchViewModel.value.startDate
                val maxDate = this.activity.searchViewModel.value.endDate
                val dates = buildList {
                    // Saved dates outside the selectable range are ignored
                    val startDate = searchRequest.startDate
                    val parsedStart = if (startDate != null) parseDateStringUTC(startDate) else null
                    // A parsed start is kept only when minDate <= start <= maxDate, with both
                    // bounds inclusive. A missing or null-parsed string adds nothing, and the end
                    // date below follows the same rule.
                    val date: Date? = if (parsedStart != null && parsedStart.compareTo(minDate) >= 0 && parsedStart.compareTo(maxDate) <= 0) parsedStart else null
                    val endDate = searchRequest.endDate
                    val parsedEnd = if (endDate != null) parseDateStringUTC(endDate) else null
                    val date2: Date? = if (parsedEnd != null && parsedEnd.compareTo(minDate) >= 0 && parsedEnd.compareTo(maxDate) <= 0) parsedEnd else null
                    if (date != null) {
                        add(date)
                    }
                    if (date2 != null) {
                        add(date2)
                    }
                }
                // distinct drops an end equal to the start, and sorted fixes a reversed pair, so
                // the list holds zero, one or two dates. For example, a saved end before its start
                // yields [end, start].
                val selectedDates = dates.distinct().sorted().take(2)
                val selectionMode = SelectionMode.RANGE
                val displayLanguage = Locale.getDefault().language
                // Keeps the device's language but always pairs it with the US region.
                val locale = Locale(displayLanguage, "US")
                val string = this.activity.getString(R.string.header_search_dates)
                val string2 = this.activity.getString(R.string.cta_apply_changes)
                val string3 = this.activity.getString(R.string.cta_cancel_changes)
                DatePickerViewModelFactory(minDate, maxDate, selectionMode, selectedDates, false, locale, string, string2, string3)
            }
            1 -> {
                this.activity.finish()
            }
            2 -> {
                val dates = this.activity.dateViewModel.value.controller.selectedDates()
                // With fewer than two picked dates, nothing is saved and the screen stays open.
                if (dates.size >= 2) {
                    val searchRequest2 = searchAPI.getLatestSearchRequest()
                    // The first and last selected dates become start and end; any dates between
                    // them are not stored.
                    searchRequest2.startDate = formatAvailAPIDateStrUTC(dates.first())
                    searchRequest2.endDate = formatAvailAPIDateStrUTC(dates.last())
                    searchRequest2.sort = "available"
                    // Explicit dates reset the nights and months fields to zero and empty.
                    searchRequest2.availNights = 0
                    searchRequest2.availMonths = emptyList()
                    searchAPI.saveSearchRequest(searchRequest2)
                    val intent = Intent()
                    // Extras carry epoch milliseconds from Date.time, not the formatted API
                    // strings.
                    intent.putExtra("result_start_date", dates.first().time)
                    intent.putExtra("result_end_date", dates.last().time)
                    // -1 is Android's Activity.RESULT_OK.
                    this.activity.setResult(-1, intent)
                    this.activity.finish()
                }
                Unit
            }
            else -> {
                // Unlike kind 2, which sets sort to available, this clears dates and sort before
                // saving.
                val searchRequest3 = searchAPI.getLatestSearchRequest()
                searchRequest3.startDate = null
                searchRequest3.endDate = null
                searchRequest3.sort = null
                searchRequest3.availNights = 0
                searchRequest3.availMonths = emptyList()
                searchAPI.saveSearchRequest(searchRequest3)
                Unit
            }
        }
    }
}
