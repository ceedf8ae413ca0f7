/*
 * A CampgroundUiState that carries booking windows, options, a current position and facility
 * rates.
 */
package app.campground.seasons

import booking.rates.BookingWindows
import booking.rates.RateList

data class ConfigSections(
    val windowInfo: BookingWindows?,
    val options: ArrayList<Any>,
    val currentPosition: Int,
    val facilityRates: RateList?
) : CampgroundUiState()
