/*
 * Gives Java and object-style callers static forms of the top-level ticket and tour functions in
 * app.ui2. Each method forwards its arguments unchanged and returns that function's result.
 */
package app.ui2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketGuestType
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.model.Tour

/** The ticket and tour helpers of TicketTourUtils.kt as the screens call them, `TicketTourUtils.x(...)`. */
object TicketTourUtils {
    /**
     * The fully qualified names target the top-level functions. Written unqualified, the call
     * would resolve to this object's own member and recurse.
     */
    @JvmStatic
    fun filterBookableTours(ticketTours: List<Tour>, salesGuestTypes: List<TicketGuestType>?) =
        app.ui2.filterBookableTours(ticketTours, salesGuestTypes)

    @JvmStatic
    fun assignAvailabilityTimes(tours: List<Tour>, availabilities: List<TicketsDailyAvailability>) =
        app.ui2.assignAvailabilityTimes(tours, availabilities)

    @JvmStatic
    @JvmOverloads
    fun findGuestType(rate: TicketsRate?, list: List<TicketGuestType>?, guestTypeId: String, excludeWebGuestTypes: Boolean = true) =
        app.ui2.findGuestType(rate, list, guestTypeId, excludeWebGuestTypes)

    /**
     * The four purchase-quantity helpers accept a null facility or tour and pass them through as
     * given.
     */
    @JvmStatic
    fun getMaxPurchaseQuantity(item: TicketFacility?, tour: Tour?) = app.ui2.getMaxPurchaseQuantity(item, tour)

    @JvmStatic
    fun getValidMinPurchase(item: TicketFacility?, tour: Tour?) = app.ui2.getValidMinPurchase(item, tour)

    @JvmStatic
    fun getMaxPurchaseLimit(item: TicketFacility?, tour: Tour?) = app.ui2.getMaxPurchaseLimit(item, tour)

    @JvmStatic
    fun getMinPurchaseDefault(item: TicketFacility?, tour: Tour?) = app.ui2.getMinPurchaseDefault(item, tour)

    @JvmStatic
    fun getReservableTimesLabelRes(tour: Tour) = app.ui2.getReservableTimesLabelRes(tour)

    /**
     * Title, color and icon take a FragmentActivity while details takes any Context, matching the
     * top-level signatures.
     */
    @JvmStatic
    fun getAvailabilityTitle(context: FragmentActivity?, tour: Tour) = app.ui2.getAvailabilityTitle(context, tour)

    @JvmStatic
    fun getAvailabilityDetails(context: Context?, tour: Tour) = app.ui2.getAvailabilityDetails(context, tour)

    @JvmStatic
    fun getAvailabilityColor(context: FragmentActivity?, tour: Tour) = app.ui2.getAvailabilityColor(context, tour)

    @JvmStatic
    fun getAvailabilityIcon(context: FragmentActivity?, tour: Tour) = app.ui2.getAvailabilityIcon(context, tour)
}
