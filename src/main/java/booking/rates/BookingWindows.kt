/*
 * Value class for a booking option's windows: an optional styled description plus opening,
 * fCFSDateRanges, reservable and closing date strings, all nullable. equals, hashCode and toString
 * are written out by hand over the same five constructor fields, so any new field must be added to
 * all three to keep equal objects hashing alike.
 */
package booking.rates

import android.text.Spanned

class BookingWindows(
    val description: Spanned?,
    val openDate: String?,
    val fCFSDateRanges: String?,
    val reservableDateRanges: String?,
    val closeDate: String?,
) {
    /**
     * Lower-camel alias; returns fCFSDateRanges unchanged.
     */
    val fcfsDateRanges: String? get() = fCFSDateRanges

    /**
     * Compares only these five fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingWindows) return false

        if (description != other.description) return false
        if (openDate != other.openDate) return false
        if (fCFSDateRanges != other.fCFSDateRanges) return false
        if (reservableDateRanges != other.reservableDateRanges) return false
        if (closeDate != other.closeDate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0 and each later field is added after multiplying by 31; with all
        // five fields null the result is 0.
        var result = description?.hashCode() ?: 0
        result = 31 * result + (openDate?.hashCode() ?: 0)
        result = 31 * result + (fCFSDateRanges?.hashCode() ?: 0)
        result = 31 * result + (reservableDateRanges?.hashCode() ?: 0)
        result = 31 * result + (closeDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BookingWindows(" +
                "description=$description, " +
                "openDate=$openDate, " +
                "fCFSDateRanges=$fCFSDateRanges, " +
                "reservableDateRanges=$reservableDateRanges, " +
                "closeDate=$closeDate)"
    }
}
