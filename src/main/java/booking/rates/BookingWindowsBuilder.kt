/*
 * Holds option labels together with a map from option index to that option's release slots, plus
 * the application context taken when the builder is created. The incoming map is cast without
 * checking its values, so a wrong value type fails only when an entry is read as a slot list.
 * equals, hashCode and toString all use context, options and map together.
 */
package booking.rates

import android.content.Context
import app.ui2.ComposeScreens
import app.campground3.ReleaseSlot

class BookingWindowsBuilder(
    val selectionOptions: ArrayList<String>,
    windows: LinkedHashMap<Int, *>
) {

    /** The booking windows of each option, by the option's index. */
    @Suppress("UNCHECKED_CAST")
    val bookingWindows = windows as LinkedHashMap<Int, List<ReleaseSlot>?>

    /**
     * Read once for each new builder and included in equality, so two builders are equal only if
     * they also hold equal contexts.
     */
    val context: Context = ComposeScreens.getAppContext()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingWindowsBuilder) return false

        if (context != other.context) return false
        if (selectionOptions != other.selectionOptions) return false
        if (bookingWindows != other.bookingWindows) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + selectionOptions.hashCode()
        result = 31 * result + bookingWindows.hashCode()
        return result
    }

    override fun toString(): String {
        // selectionOptions is printed under the label bookingWindowSelectionOptions.
        return "BookingWindowsBuilder(context=$context, bookingWindowSelectionOptions=$selectionOptions, " +
                "bookingWindows=$bookingWindows)"
    }
}
