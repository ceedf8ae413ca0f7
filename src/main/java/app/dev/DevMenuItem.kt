package app.dev

import com.seltalor.r1smobile.R

/** The screens that the developer menu opens. */
enum class DevMenuItem(val titleRes: Int) {
    SearchDatesPicker(R.string.dev_menu_calendar_picker),
    SearchDates(R.string.dev_menu_search_dates),
}
