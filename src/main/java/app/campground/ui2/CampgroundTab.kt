package app.campground.ui2

import com.seltalor.r1smobile.R

/** The pages of the campground screen, in pager order; [index] is the page without a left-out tab. */
enum class CampgroundTab(val index: Int, val title: Int) {
    CampgroundScreen(0, R.string.campground_tab_overview),
    LongTermStay(1, R.string.campground_tab_long_term_stay),
    ReservationScreen(2, R.string.campground_tab_campsites),
    ManageReservationsScreen(3, R.string.campground_tab_photos),
    InvoiceScreen(4, R.string.campground_tab_rules),
    SeasonScreen(5, R.string.campground_tab_seasons);

    companion object {
        /** Every tab, leaving out the long-term stay page when the campground has no such sites. */
        fun tabsFor(showLongTermStay: Boolean): List<CampgroundTab> =
            if (showLongTermStay) entries else entries.filter { it != LongTermStay }
    }
}
