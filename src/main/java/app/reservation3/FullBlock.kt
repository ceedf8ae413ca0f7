/*
 * Exposes venue availability data as a label, using its string form.
 */
package app.reservation3

import com.seltalor.r1smobile.model.VenueAvailabilityData

data class FullBlock(val data: VenueAvailabilityData) : LabelProvider() {
    override val label: String
        get() = data.toString()
}
