package app.ui2

import booking.rates.BookingWindowsBuilder

/** The booking summaries under the object name that their callers use. */
object CampsiteBookingUi {
    @JvmStatic
    fun buildSiteSummary(builder: BookingWindowsBuilder, index: Int) = builder.buildSiteSummary(index)

    @JvmStatic
    fun buildSummary(builder: BookingWindowsBuilder, index: Int) = builder.buildSiteSummary(index)
}
