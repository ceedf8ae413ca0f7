/*
 * Helpers for a ticketed-tour screen that turn availability, pricing and purchase-limit data into
 * labels, rows and styled text. assignAvailabilityTimes writes availabilitiesTime and an
 * availabilityLabel string onto each Tour. The icon, title, details, color and spannable helpers
 * then switch on that exact string, so the label literals must match across functions.
 * buildPriceLines uses sortedGuestTypeIds and findGuestType to turn one tour's INDIVIDUAL pricing
 * into CartLineRow rows, mostly as pairs of a name row followed by a right-aligned bold amount.
 * The purchase min/max helpers check tour-level values before facility-level ones, but each uses
 * its own order and null rules.
 */
package app.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketGuestType
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourDayAvailability
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.dates.parseDateStringWithTimeZone
import com.seltalor.r1smobile.utilities.dates.removeTime
import androidx.core.content.ContextCompat
import java.util.Date
import java.util.Locale

/**
 * Bounds are checked before ordering, so (-1, -2, 4) throws IndexOutOfBoundsException, not
 * IllegalArgumentException. endIndex may equal size, and an empty range such as (2, 2, 4) passes.
 * (5, 6, 4) throws IndexOutOfBoundsException and (3, 2, 4) throws IllegalArgumentException.
 */
fun checkStartEndIndex(startIndex: Int, endIndex: Int, size: Int) = when {
    startIndex < 0 || endIndex > size ->
        throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
    startIndex > endIndex ->
        throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
    else -> Unit
}

/**
 * Same checks as checkStartEndIndex under from/to names: bounds first, then ordering, and toIndex
 * == size is accepted.
 */
fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) = when {
    fromIndex < 0 || toIndex > size ->
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    fromIndex > toIndex ->
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    else -> Unit
}

/**
 * Unavailable and First-Come, First-Served share the error pill. A null or unknown label falls to
 * the black pill. The result is null when there is no activity.
 */
fun getAvailabilityIcon(
    context: FragmentActivity?,
    tour: Tour
) : Drawable? {
    context ?: return null
    val iconId = when (tour.availabilityLabel ?: "") {
        "Available" -> R.drawable.ic_pill_white
        "Not Yet Released" -> R.drawable.ic_pill_content
        "Unavailable" -> R.drawable.ic_pill_error
        "First-Come, First-Served" -> R.drawable.ic_pill_error
        "No Ticket Required" -> R.drawable.ic_pill_no_ticket_required
        else -> R.drawable.ic_pill_black
    }
    return ContextCompat.getDrawable(context, iconId)
}

/**
 * The branch order decides the label. Available needs hasReservable and a positive reservable
 * count. Not Yet Released needs hasReservable to be false. So hasReservable with zero reservable
 * skips both and falls through to availabilityLevel.
 */
fun computeDayAvailabilityLabel(av: TourDayAvailability, submitDateAsStart: Date?, submitDateAsEnd: Date?): String {
    return if (av.hasReservable.orFalse() && av.reservable.orZero() > 0) {
        "Available"
    } else if (av.hasNotYetReleased.orFalse() && !av.hasReservable.orFalse()) {
        "Not Yet Released"
    } else {
        // Only the "NA" level can yield No Ticket Required. It does so when both dates exist and
        // the start day is strictly before the end day once times are removed. Two timestamps on
        // the same day give Unavailable.
        when (av.availabilityLevel) {
            "NA" -> {
                val start = submitDateAsStart?.removeTime()
                val end = submitDateAsEnd?.removeTime()
                if (start != null && end != null && start < end) {
                    "No Ticket Required"
                } else {
                    "Unavailable"
                }
            }

            else -> {
                "Unavailable"
            }
        }
    }
}


/**
 * A tour is kept only if its bookingMethod is STANDARD, its id differs from the excluded one, and
 * at least one guest type not excluded from the WEB channel appears in its allowedGuestTypeIds. A
 * null salesGuestTypes makes every any() false, so the result is empty. Input order is kept.
 */
fun filterBookableTours(ticketTours: List<Tour>, salesGuestTypes: List<TicketGuestType>?): ArrayList<Tour> {
    val filteredTours = ArrayList<Tour>()
    ticketTours.filter { it.bookingMethod == "STANDARD" && it.tourId != "10089777"}.forEach { tour ->
        val hasTourGuestType = salesGuestTypes
            ?.filter { guestType -> !guestType.excludedSalesChannels.orEmpty().contains("WEB") }
            .orEmpty()
            .any { guestType -> guestType.guestTypeId in tour.allowedGuestTypeIds.orEmpty() }
        if (hasTourGuestType) {
            filteredTours.add(tour)
        }
    }
    return filteredTours
}


fun buildPriceLines(
    context: Context?,
    facility: TicketFacility?,
    nFacilityTourFacilityRate: TicketsFacilityRate?,
    tourId: String?,
    specialPrefix: String?,
    specialSuffix: String?
): ArrayList<CartLineRow> {
    val priceLines = arrayListOf<CartLineRow>()
    // Only the INDIVIDUAL sales category is read. If it has no entry whose tourId equals the given
    // one, rate is null and an empty list is returned. A null tourId matches nothing.
    val listRates = nFacilityTourFacilityRate?.tourPricingsBySalesCategory?.get("INDIVIDUAL")
    // lastOrNull means that when several entries share the tourId, the last one wins.
    val rate = listRates?.lastOrNull { it.tourId != null && it.tourId == tourId }
    if (rate != null) {
        // Keys sort numerically; non-numeric keys such as TRANSACTION sort first, so {"10", "2",
        // "TRANSACTION"} gives TRANSACTION, 2, 10.
        val sortGuestTypes = sortedGuestTypeIds(rate.guestTypePricingByGuestTypeId?.keys)
        sortGuestTypes.orEmpty().forEach {
            // Passing true makes a TRANSACTION key come back as the synthetic school-group type
            // instead of a lookup. Other ids return null when they are WEB-excluded or not allowed
            // by the tour, and those ids add no rows.
            val guestType = findGuestType(rate, facility?.guestTypes, it, true)
            if (guestType != null) {
                val guestTypeName = guestType.type?.titleCased()
                var guestName = "$specialPrefix$guestTypeName$specialSuffix"
                val minAge = guestType.minAge
                // Age suffix cases: minAge 0 with maxAge 12 gives "(ages 12 and under)", 5 and 12
                // gives "(ages 5-12)", and 18 with maxAge 0 gives "(ages 18+)". Any other
                // combination adds no suffix.
                if (guestType.maxAge.orZero() > 0 && minAge != null && minAge == 0) {
                    guestName += " <small>(ages ${guestType.maxAge} and under)</small>"
                } else if (guestType.maxAge.orZero() > 0 && guestType.minAge.orZero() > 0) {
                    guestName += " <small>(ages " + minAge + "-" + guestType.maxAge + ")</small>"
                } else if (guestType.maxAge.orZero() == 0 && guestType.minAge.orZero() > 0) {
                    guestName += " <small>(ages " + minAge + "+)</small>"
                }

                // The whole per-guest block runs only when that guest type's pricing has a
                // reservationFee, and inside it `this` is that fee. An NPS facility with a zero
                // ticket cost omits the name/price pair.
                rate.guestTypePricingByGuestTypeId?.get(it)?.reservationFee?.run {
                    if (rate.ticketCost(guestType.guestTypeId.orEmpty(), false) > 0 || facility?.agencyName != "NPS") {
                        val ticketCost = rate.costDesc(guestType.guestTypeId.orEmpty(), false)
                        priceLines.add(CartLineRow(guestName))
                        priceLines.add(CartLineRow("<b>$ticketCost</b>", Gravity.END))
                    }
                    // A positive per-guest reservation fee adds a label row, a right-aligned
                    // amount row and a spacer after the guest's price rows.
                    if (this.unitPrice.orZero() > 0) {
                        priceLines.add(CartLineRow(context?.getString(R.string.reservation_fee_label).toString()))
                        priceLines.add(
                            CartLineRow(
                                "<b>${this.unitPrice?.formatToMoney()} per ${this.per?.lowercase(Locale.getDefault())}, " +
                                    "${context?.getString(R.string.bullet_bold)}</b>", Gravity.END
                            )
                        )
                        priceLines.add(CartLineRow(spacer = 2))
                    }
                }
            }
        }
        // When the rate is per transaction and a context exists, this string replaces each fee's
        // own "per" unit in the fee rows below.
        var rateAdvance: String? = null
        if (rate.isPerTransaction && context != null) {
            rateAdvance = context.getString(R.string.advance_sales_per_transaction)
        }
        // The application fee's unit is title-cased, while the reservation and cancellation units
        // below are lower-cased.
        if (rate.applicationFee != null && rate.applicationFee?.unitPrice.orZero() > 0) {
            val fee = rate.applicationFee
            priceLines.add(
                CartLineRow(
                    "$specialPrefix${context?.getString(R.string.transaction_fee_label)}$specialSuffix"
                )
            )
            priceLines.add(
                CartLineRow(
                    "<b>${fee?.unitPrice?.formatToMoney()} per ${rateAdvance ?: fee?.per?.titleCased()}, " +
                        "${context?.getString(R.string.bullet_bold)}</b>", Gravity.END
                )
            )
        }
        if (rate.reservationFee != null && rate.reservationFee?.unitPrice.orZero() > 0) {
            val fee = rate.reservationFee
            priceLines.add(
                CartLineRow(
                    "$specialPrefix${context?.getString(R.string.reservation_fee_label)}$specialSuffix"
                )
            )
            priceLines.add(
                CartLineRow(
                    "<b>${fee?.unitPrice?.formatToMoney()} per ${rateAdvance ?: fee?.per?.lowercase(Locale.getDefault())}, " +
                        "${context?.getString(R.string.bullet_bold)}</b>", Gravity.END
                )
            )
        }
        // A PERCENT fee of exactly 100.0 shows the non-refundable text. Any other positive PERCENT
        // fee shows a truncated whole percent, so 12.5 becomes "12% per …". Other units show the
        // formatted money amount.
        if (rate.cancellationFee != null && rate.cancellationFee?.unitPrice.orZero() > 0) {
            val fee = rate.cancellationFee
            var cancelPrice =
                "${fee?.unitPrice?.formatToMoney()} per ${rateAdvance ?: fee?.per?.lowercase(Locale.getDefault())}"
            if (fee?.units == "PERCENT" && fee.unitPrice == 100.0) {
                cancelPrice = context?.getString(R.string.non_refundable).orEmpty()
            } else if (fee?.units == "PERCENT" && fee.unitPrice.orZero() > 0) {
                cancelPrice = "${fee.unitPrice?.toInt()}% per ${rateAdvance ?: fee.per?.lowercase(Locale.getDefault())}"
            }
            priceLines.add(
                CartLineRow(
                    "$specialPrefix${context?.getString(R.string.cancellation_fee_label)}$specialSuffix"
                )
            )
            priceLines.add(CartLineRow("<b>$cancelPrice</b>", Gravity.END))
        }
        // The late fee appears only when it is not equal to cancellationFee and its unitPrice
        // exceeds 1, not 0. Its value row also carries cancellationWindowDescription.
        if (rate.lateCancellationFee != null && rate.lateCancellationFee != rate.cancellationFee && rate.lateCancellationFee?.unitPrice.orZero() > 1) {
            val fee = rate.lateCancellationFee
            var cancelPrice =
                "${fee?.unitPrice?.formatToMoney()} per ${rateAdvance ?: fee?.per?.lowercase(Locale.getDefault())}"
            if (fee?.units == "PERCENT" && fee.unitPrice == 100.0) {
                cancelPrice = context?.getString(R.string.non_refundable).orEmpty()
            } else if (fee?.units == "PERCENT" && fee.unitPrice.orZero() > 0) {
                cancelPrice = "${fee.unitPrice?.toInt()}% per ${rateAdvance ?: fee.per?.lowercase(Locale.getDefault())}"
            }
            priceLines.add(
                CartLineRow(
                    "$specialPrefix${context?.getString(R.string.late_cancellation_fee_label)}$specialSuffix"
                )
            )
            val lateCancelFeeWithWindow = "<b>$cancelPrice ${rate.cancellationWindowDescription}</b>"
            priceLines.add(CartLineRow(lateCancelFeeWithWindow, Gravity.END))
        }

        // This flag comes from the rate-level reservationFee, not the per-guest fees. It decides
        // which of the two mutually exclusive per-transaction notes below is added.
        val hasPerTicketFee = rate.reservationFee?.unitPrice.orZero() > 0
        // The discount note shows quantityDiscountThreshold truncated to an Int, in the smaller
        // text size 2.
        if (rate.hasDiscount()) {
            priceLines.add(
                CartLineRow(
                    context?.getString(
                        R.string.discount_quantity_label,
                        rate.quantityDiscountThreshold?.toInt()
                    ).toString(),
                    Gravity.START,
                    textSize = 2
                )
            )
        }

        if (rate.isPerTransaction && !hasPerTicketFee) {
            priceLines.add(
                CartLineRow(
                    "<b>" + context?.getString(
                        R.string.transaction_sales
                    ) + "</b>", Gravity.START, textSize = 2
                )
            )
        }

        if (rate.isPerTransaction && hasPerTicketFee) {
            val advancedOutput = context?.getString(R.string.advance_sales_purch_table, rate.reservationFee?.unitPrice?.formatToMoney())
            priceLines.add(CartLineRow("<b>$advancedOutput</b>", Gravity.START, textSize = 2))
        }
    }
    return priceLines
}

/**
 * The TRANSACTION shortcut applies only while excludeWebGuestTypes is true, and it ignores list
 * and rate. The WEB-exclusion check below runs whatever the flag is.
 */
fun findGuestType(rate: TicketsRate?, list: List<TicketGuestType>?, guestTypeId: String, excludeWebGuestTypes: Boolean = true): TicketGuestType? {
    if (excludeWebGuestTypes && guestTypeId == "TRANSACTION") {
        val type = TicketGuestType()
        type.guestTypeId = "TRANSACTION"
        type.type = "School Group Ticket*"
        return type
    }
    // A guest type is returned only if it is in the list, not WEB-excluded, and marked
    // guestTypeAllowedByTour == true in the rate. A missing pricing entry, a false or null flag,
    // or a null list gives null.
    return if (list != null) {
        val guestType = list.firstOrNull { guestType -> guestType.guestTypeId == guestTypeId }
        if (guestType?.excludedSalesChannels.orEmpty().contains("WEB")) {
            null
        } else if (rate?.guestTypePricingByGuestTypeId?.get(guestTypeId)?.guestTypeAllowedByTour == true) {
            guestType
        } else {
            null
        }
    } else null
}


/**
 * Tour maximums are tested for non-null, so a tour value of 0 is returned and stops the search.
 * Facility limits must be positive to count. In both cases any is checked before fit, and null
 * means no limit was found.
 */
fun getMaxPurchaseQuantity(item: TicketFacility?, tour: Tour?): Int? {
    if (tour?.purchaseMaximums?.any != null) {
        return tour.purchaseMaximums?.any ?: 0
    } else if (tour?.purchaseMaximums?.fit != null) {
        return tour.purchaseMaximums?.fit.orZero()
    } else if (item?.purchaseLimits?.any.orZero() > 0) {
        return item?.purchaseLimits?.any.orZero()
    } else if (item?.purchaseLimits?.fit.orZero() > 0) {
        return item?.purchaseLimits?.fit.orZero()
    }
    return null
}

/**
 * The minimum uses the same order as getMaxPurchaseQuantity and defaults to 1. It becomes 0 when a
 * positive maximum is below it: min 4 with max 2 gives 0, max 4 gives 4, and no max gives 4.
 */
fun getValidMinPurchase(item: TicketFacility?, tour: Tour?): Int {
    val minPurchase = if(tour?.purchaseMinimums?.any != null) tour.purchaseMinimums?.any.orZero()
    else if (tour?.purchaseMinimums?.fit != null) tour.purchaseMinimums?.fit.orZero()
    else if (item?.purchaseMinimums?.any.orZero() > 0) item?.purchaseMinimums?.any.orZero()
    else if (item?.purchaseMinimums?.fit.orZero() > 0) item?.purchaseMinimums?.fit.orZero() else 1
    val maxPurchaseQuantity = getMaxPurchaseQuantity(item, tour).orZero()
    return if (maxPurchaseQuantity in 1 until minPurchase) 0 else minPurchase
}

/**
 * The plural heading is used only for more than one reservable time; zero or one uses the
 * singular.
 */
fun getReservableTimesLabelRes(tour: Tour): Int {
    return if (tour.reservableTimes.size > 1) {
        R.string.availability_heading_times_plural
    } else {
        R.string.availability_heading_time
    }
}

/**
 * The bold span covers only the heading. SPAN_INCLUSIVE_EXCLUSIVE does not stretch the span over
 * text appended at its end, so the details after it stay regular weight.
 */
fun buildAvailabilitySpannable(context: FragmentActivity?, tour: Tour): SpannableStringBuilder {
    val spannableBuilder = SpannableStringBuilder()
    val labelRes = getReservableTimesLabelRes(tour)
    val span = StyleSpan(Typeface.BOLD)
    val start = spannableBuilder.length
    spannableBuilder.append(context?.getString(labelRes))
    val end = spannableBuilder.length

    spannableBuilder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableBuilder.append(" " + getAvailabilityDetails(context, tour))

    return spannableBuilder
}


/**
 * Unlike getMaxPurchaseQuantity, this checks fit before any and needs positive values at tour
 * level too. With tour any=5 and fit=3 it returns 3, where getMaxPurchaseQuantity returns 5.
 */
fun getMaxPurchaseLimit(item: TicketFacility?, tour: Tour?): Int? {
    return if (tour?.purchaseMaximums?.fit.orZero() > 0) {
         tour?.purchaseMaximums?.fit.orZero()
    } else if (tour?.purchaseMaximums?.any.orZero() > 0) {
        tour?.purchaseMaximums?.any.orZero()
    } else if (item?.purchaseLimits?.fit.orZero() > 0) {
        item?.purchaseLimits?.fit.orZero()
    } else if (item?.purchaseLimits?.any.orZero() > 0) {
        item?.purchaseLimits?.any.orZero()
    } else null
}

/**
 * Like getMaxPurchaseLimit, this checks fit before any and needs positive values, defaulting to 1.
 * Unlike getValidMinPurchase, it never compares against a maximum.
 */
fun getMinPurchaseDefault(item: TicketFacility?, tour: Tour?) : Int {
    return if (tour?.purchaseMinimums?.fit.orZero() > 0) {
        return tour?.purchaseMinimums?.fit.orZero()
    } else if (tour?.purchaseMinimums?.any.orZero() > 0) {
        return tour?.purchaseMinimums?.any.orZero()
    } else if (item?.purchaseMinimums?.fit.orZero() > 0) {
        return item?.purchaseMinimums?.fit.orZero()
    } else if (item?.purchaseMinimums?.any.orZero() > 0) {
        return item?.purchaseMinimums?.any.orZero()
    } else 1
}

/**
 * Both Unavailable and First-Come, First-Served map to the sold-out text. A null context gives
 * SpannableString of a null text.
 */
fun getAvailabilityTitle(context: FragmentActivity?, tour: Tour): SpannableString {
    val text = when (tour.availabilityLabel ?: "") {
        "Available" -> context?.getString(R.string.ok)
        "Not Yet Released" -> context?.getString(R.string.not_yet_on_sale)
        "Unavailable" -> context?.getString(R.string.sold_out)
        "First-Come, First-Served" -> context?.getString(R.string.sold_out)
        "No Ticket Required" -> context?.getString(R.string.no_ticket_required)
        else -> context?.getString(R.string.not_yet_included)
    }
    return SpannableString(text)
}


/**
 * For Available, the reservable times are joined with a spaced bullet, e.g. "9:00 AM • 10:30 AM".
 * The other labels use the same strings as getAvailabilityTitle except Available.
 */
fun getAvailabilityDetails(context: Context?, tour: Tour): SpannableString {
    val text = when (tour.availabilityLabel ?: "") {
        "Available" -> tour.reservableTimes.joinToString(" \u2022 ") { it.tourTime.orEmpty() }
        "Not Yet Released" -> context?.getString(R.string.not_yet_on_sale)
        "Unavailable" -> context?.getString(R.string.sold_out)
        "First-Come, First-Served" -> context?.getString(R.string.sold_out)
        "No Ticket Required" -> context?.getString(R.string.no_ticket_required)
        else -> context?.getString(R.string.not_yet_included)
    }
    return SpannableString(text)
}

/**
 * Pill color by label and theme. No Ticket Required uses one color in both themes, and Color.BLACK
 * is returned when there is no activity to resolve resources.
 */
@ColorInt
fun getAvailabilityColor(context: FragmentActivity?, tour: Tour): Int {
    val isDarkMode = isDarkMode()
    val colorId = when (tour.availabilityLabel ?: "") {
        "Available" -> if(isDarkMode) R.color.colorPill else R.color.colorPillWhiteLabel
        "Not Yet Released" -> if(isDarkMode) R.color.pill_dark else R.color.pill_light
        "Unavailable" -> if (isDarkMode) R.color.pill_error_dark else R.color.colorRed
        "First-Come, First-Served" ->  if (isDarkMode) R.color.pill_error_dark else R.color.colorRed
        "No Ticket Required" -> R.color.pill_dark_required
        else -> if(isDarkMode) android.R.color.white else R.color.pill_light
    }
    return if(context != null)  ContextCompat.getColor(context, colorId) else Color.BLACK
}

/**
 * Mutates each given Tour in place and returns the same objects in a new list, in input order.
 * Availabilities are grouped by tourId.toString() and matched against tour.tourId, so ids must
 * stringify identically.
 */
fun assignAvailabilityTimes(tours: List<Tour>, availabilities: List<TicketsDailyAvailability>): ArrayList<Tour> {
    val modifiedTours = arrayListOf<Tour>()
    val availabilityTimes = mutableMapOf<String?, ArrayList<TicketsSimplifiedAvailableTime>>()
    availabilities.forEach {
        val times = availabilityTimes[it.tourId.toString()] ?: arrayListOf()
        val time = TicketsSimplifiedAvailableTime()
        time.tourTime = it.tourTime.orEmpty()
        time.tourId = it.tourId ?: 0
        val primaryBookingWindowSubmitDate =
            it.primaryBookingWindow()?.openTimestamp?.parseDateStringWithTimeZone()
        val primaryBookingWindowClosedDate =
            it.primaryBookingWindow()?.closeTimestamp?.parseDateStringWithTimeZone()
        val secondaryBookingWindowSubmitDate =
            it.secondaryBookingWindow()?.openTimestamp?.parseDateStringWithTimeZone()
        val secondaryBookingWindowClosedDate =
            it.secondaryBookingWindow()?.closeTimestamp?.parseDateStringWithTimeZone()
        // True when now is after the primary close or before the primary open. A missing timestamp
        // removes that side of the check.
        val notTimeWindow =
            (primaryBookingWindowClosedDate != null && Date().compareTo(primaryBookingWindowClosedDate) > 0) || (primaryBookingWindowSubmitDate != null && Date().compareTo(primaryBookingWindowSubmitDate) < 0)
        // True unless now is past the secondary close or before the secondary open. With no
        // secondary timestamps at all it is true, so the secondary branch still runs and adds any
        // secondary counts.
        val inSecondaryTimeWindow =
            !((secondaryBookingWindowClosedDate != null && Date().compareTo(secondaryBookingWindowClosedDate) > 0) || (secondaryBookingWindowSubmitDate != null && Date().compareTo(secondaryBookingWindowSubmitDate) < 0))

        // Fit counts are preferred when positive; otherwise any is used, else 0. The same rule
        // picks totalCount.
        var reservationCount = if(it.reservationCount?.fit.orZero() > 0 )  it.reservationCount?.fit.orZero()
        else if (it.reservationCount?.any.orZero() > 0) it.reservationCount?.any.orZero()
        else 0

        var totalCount = if(it.inventoryCount?.fit.orZero() > 0) it.inventoryCount?.fit.orZero()
        else if(it.inventoryCount?.any.orZero() > 0) it.inventoryCount?.any.orZero()
        else 0
        // Inventory fit 20 and reservations fit 15 give 5 reservable. The branches below can
        // replace this value.
        time.reservableCount = totalCount - reservationCount
        // An existing advance-sales threshold with no tickets left forces 0 before the window
        // checks are made.
        if (it.primaryBookingWindow()?.advancedSalesDetails?.thresholdExists
                .orFalse() && it.primaryBookingWindow()?.advancedSalesDetails?.thresholdTicketsRemaining.orZero() == 0
        ) {
            time.reservableCount = 0
        } else if(notTimeWindow) {
            time.reservableCount = 0
        } else if (inSecondaryTimeWindow) { // kinda tricky here we need to add on the tour available to book ontop of primary counts
            // Example: primary 20 inventory and 15 reserved, plus secondary fit inventory 10 and 4
            // reserved, gives 30 - 19 = 11 reservable.
            val secondaryReserved = it.reservationCount?.fitSecondary.orZero()
            val anySecondaryReservationCount = it.reservationCount?.anySecondary.orZero()

            if (secondaryReserved > 0) {
                reservationCount += secondaryReserved
            } else if (anySecondaryReservationCount > 0) {
                reservationCount += anySecondaryReservationCount
            }

            totalCount += if (it.inventoryCount?.fitSecondary.orZero() > 0) {
                 it.inventoryCount?.fitSecondary.orZero()
            } else if (it.inventoryCount?.anySecondary.orZero() > 0) {
                it.inventoryCount?.anySecondary.orZero()
            } else {
                0
            }
            time.reservableCount = totalCount - reservationCount
        }

        // Times with no reservable count are kept only when walk-up inventory exists, flagged
        // isWalkup with a count of zero or less. The map is written back because a new list is
        // created for a tourId not yet seen.
        if (time.reservableCount > 0) {
            times.add(time)
            availabilityTimes[it.tourId.toString()] = times
        } else if (it.inventoryCount?.walkUp.orZero() > 0 ) {
            time.isWalkup = true
            times.add(time)
            availabilityTimes[it.tourId.toString()] = times
        }
    }
    // No times gives Unavailable, at least one non-walk-up time gives Available, and only walk-up
    // times give First-Come, First-Served. Tours with no match get a null availabilitiesTime.
    for (tour in tours) {
        tour.availabilitiesTime = availabilityTimes[tour.tourId]
        val times = tour.availabilitiesTime.orEmpty()

        if(times.isEmpty()) {
            tour.availabilityLabel = "Unavailable"
        } else if(times.any{ !it.isWalkup }) {
            tour.availabilityLabel = "Available"
        } else {
            tour.availabilityLabel = "First-Come, First-Served"
        }
        modifiedTours.add(tour)
    }


    return modifiedTours
}

/**
 * Keys sort ascending by numeric value. Non-numeric keys map to null, which sorts first, and keep
 * their set order among themselves because the sort is stable.
 */
fun sortedGuestTypeIds(keys: Set<String>?): List<String>? = keys?.sortedWith(compareBy { it.toIntOrNull() })
