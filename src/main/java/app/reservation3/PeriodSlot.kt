/*
 * Labels an availability time by its string form, keeping a nullable parent period start.
 */
package app.reservation3

import com.seltalor.r1smobile.model.VenueAvailabilityDataTime

data class PeriodSlot(
    val data: VenueAvailabilityDataTime,
    val parentPeriodStart: String?
) : LabelProvider() {
    override val label: String
        get() = data.toString()
}
