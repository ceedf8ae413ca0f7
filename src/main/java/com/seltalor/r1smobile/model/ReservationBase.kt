/*
 * ReservationBase is a serializable model of one reservation, decoded from snake_case JSON. Its
 * computed properties turn the raw fields and the nested OrderDetails into dates, status flags and
 * display strings. Most date getters try several OrderDetails fields in a fixed order, parse
 * string dates with parseDateStringUTC, and fall back to the current time when nothing is set. The
 * datesDescriptionLong and datesDescriptionShort helpers pass a formatter into the private
 * datesDescription, which joins a start and an end date. Apart from qrImageURL, every constructor
 * property is read-only, so each derived value is recomputed from the same fields on every read.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.dateFormatter
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.dates.isBetween
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.titleCased
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except reservationId has a null default, so a payload that leaves out a key still
 * decodes. SerialName maps each JSON key to its Kotlin name, and the class also implements
 * java.io.Serializable.
 */
@Serializable
data class ReservationBase(
    @SerialName("reservation_id")
    val reservationId: String,
    @SerialName("reservation_number")
    val reservationNumber: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    @SerialName("order_details")
    val orderDetails: OrderDetails? = null,
    @SerialName("inventory_type")
    val inventoryType: String? = null,
    @SerialName("location_id")
    val locationId: String? = null,
    @SerialName("reservation_start")
    private val reservationStartValue: String? = null,
    @SerialName("fee_model")
    val feeModel: String? = null,
    @SerialName("status")
    val status: String? = null,
    @SerialName("order_id")
    val orderId: String? = null,
    @SerialName("created_date")
    val createdDate: String? = null,
    @SerialName("legacy")
    val legacy: Boolean? = null,
    @SerialName("quantity")
    val quantity: Int? = null,
    @SerialName("subtotal")
    val subtotal: String? = null,
    @SerialName("tax")
    val tax: String? = null,
    @SerialName("discount")
    val discount: String? = null,
    @SerialName("total")
    val total: Double? = null,
    @SerialName("visible")
    val visible: Boolean? = null,
    val history: List<OrderReservationHistory>? = null,
    @SerialName("display_line_items")
    val displayLineItems: List<LineItem>? = null,
    @SerialName("cart_line_items")
    val cartLineItems: List<LineItem>? = null,
    @SerialName("updated_date")
    @Serializable(DefaultDateSerializer::class)
    val updatedDate: Date? = null,
    val errors: List<String>? = null,
    @SerialName("permit_holder")
    val permitHolder: String? = null,

    @SerialName("qr_image_url")
    var qrImageURL: String? = null,
    @SerialName("unique_cart_id")
    val uniqueCartId: String? = null,
    @SerialName("item_hash")
    val itemHash: String? = null

) : java.io.Serializable{

    // Read-only view of the raw reservation_start text; the reservationStart property gives the
    // parsed Date with fallbacks.
    val reservationStartString: String?
        get() = reservationStartValue

    // The start comes from reservationStart, which falls back to now, so it is always formatted.
    // The end is taken from the first usable field in this order: checkOut, reservationEnd,
    // exitDate, expiresOn. The end is added only when its formatted text differs from the start,
    // so a short format such as "MMM d" shows a single day when both dates fall on the same day.
    private fun datesDescription(dateFormatter: SimpleDateFormat): String {
        val startDate = reservationStart
        var finalString = dateFormatter.format(startDate)

        var exitDate = orderDetails?.checkOut?.let { parseDateStringUTC(it) }
        if (exitDate == null) {
            exitDate = orderDetails?.reservationEnd?.let { parseDateStringUTC(it) }
            if (exitDate == null) {
                exitDate = orderDetails?.exitDate
                if (exitDate == null) {
                    exitDate = orderDetails?.expiresOn
                }
            }
        }

        var exitDateString = exitDate?.let { dateFormatter.format(it) }

        // A missing validDays counts as 0, so the calculated end below is used only for orders
        // valid for two or more days.
        val validDays = orderDetails?.validDays ?: 0

        // No end date known: count the valid days from the order's start date
        if (validDays > 1 && exitDate == null) {

            // The count starts from orderDetails.reservationStart, not the top-level value, and
            // orNow uses the current time if that is missing. For example, validDays 3 gives an
            // end three calendar days after the start.
            val calendar = Calendar.getInstance()
            val orderStartDate: Date? = orderDetails?.reservationStart?.let { parseDateStringUTC(it) }
            calendar.time = orNow(orderStartDate)
            val daysToAdd: Int = orderDetails?.validDays ?: -1
            calendar.add(Calendar.DAY_OF_YEAR, daysToAdd)
            exitDateString = dateFormatter.format(calendar.time)
        }

        exitDateString?.let {
            if (finalString != it) {
                finalString = finalString + " - " + it
            }
        }

        return finalString
    }

    // Gives the end date for isOngoing, trying checkOut, tourDate, exitDate, reservationEnd, then
    // eventDate. When none is set it returns the current time rather than null.
    private val orderDetailsEndDate: Date?
        get() {
            return when {
                orderDetails?.checkOut != null -> parseDateStringUTC(orderDetails.checkOut)
                orderDetails?.tourDate != null -> orderDetails.tourDate
                orderDetails?.exitDate != null -> orderDetails.exitDate
                orderDetails?.reservationEnd != null -> parseDateStringUTC(orderDetails.reservationEnd)
                orderDetails?.eventDate != null -> parseDateStringUTC(orderDetails.eventDate)
                else -> Date()
            }
        }

    // Gives the start date for isOngoing, trying checkIn, tourDate, validFrom, the top-level
    // reservation start, then createdDate. When none is set it returns the current time.
    private val orderDetailsStartDate: Date?
        get() {
            return when {
                orderDetails?.checkIn != null -> parseDateStringUTC(orderDetails.checkIn)
                orderDetails?.tourDate != null -> orderDetails.tourDate
                orderDetails?.validFrom != null -> orderDetails.validFrom
                reservationStartValue != null -> parseDateStringUTC(reservationStartValue)
                createdDate != null -> parseDateStringUTC(createdDate)
                else -> Date()
            }
        }

    val annualDateDescription: String
        get() {
            val dateFrom = orderDetails?.validOn?.let { formatMonthNameDayYear(it) }
            val dateTo = orderDetails?.expiresOn?.let { formatMonthNameDayYear(it) }
            return "$dateFrom - $dateTo"
        }

    // Returns null unless isCancelled is true. History entries match when their description
    // contains "Cancelled", ignoring case. A matching entry without a date is skipped in favour of
    // updatedDate.
    val canceledDate: Date?
        get() {
            if (!isCancelled) {
                return null
            }

            // Find the most recent 'canceled' entry in history
            history?.let {
                val h = it.lastOrNull { item ->
                    item.description?.contains("Cancelled", true) == true
                }
                if (h?.date != null) {
                    return h.date
                }
            }

            // Fall back to the last update date
            return updatedDate
        }

    // Returns an empty string when checkIn is missing or cannot be parsed.
    val checkInDate: String
        get() {
            return orderDetails?.checkIn?.let {
                parseDateStringUTC(
                    it
                )?.let { date -> formatMonthDayYear(date) }
            } ?: ""
        }

    val checkInDateTime: String
        get() {
            val dateString = orderDetails?.checkIn?.let {
                parseDateStringUTC(
                    it
                )?.let { date -> formatMonthDayYear(date) }
            } ?: ""

            // The time is added after a comma only when it is not blank. If the date is empty but
            // a time exists, the result starts with ", ".
            return if (!orderDetails?.checkInTime.isNullOrBlank()) {
                "$dateString, ${orderDetails?.checkInTime}"
            } else dateString
        }

    val checkOutDate: String
        get() {
            return orderDetails?.checkOut?.let {
                parseDateStringUTC(
                    it
                )?.let { date -> formatMonthDayYear(date) }
            } ?: ""
        }

    // Same rules as checkInDateTime, using the check-out date and time.
    val checkOutDateTime: String
        get() {
            val dateString = orderDetails?.checkOut?.let {
                parseDateStringUTC(
                    it
                )?.let { date -> formatMonthDayYear(date) }
            } ?: ""

            return if (!orderDetails?.checkOutTime.isNullOrBlank()) {
                "$dateString, ${orderDetails?.checkOutTime}"
            } else dateString
        }

    // inventoryType is compared without regard to case. Camping uses checkOut, and ticket or timed
    // entry uses reservationEnd; each falls back to orderDetails.reservationStart. Any other type
    // gives null.
    val endDate: Date?
        get() = when {
            inventoryType.equals(
                "CAMPING",
                true
            ) -> if (orderDetails?.checkOut != null) parseDateStringUTC(
                orderDetails.checkOut
            )
                else orderDetails?.reservationStart?.let { parseDateStringUTC(
                    it
                ) }

            inventoryType.equals("TICKET", true)
                    || inventoryType.equals("TIMED_ENTRY", true) ->
                if (orderDetails?.reservationEnd != null) parseDateStringUTC(
                    orderDetails.reservationEnd
                ) else orderDetails?.reservationStart?.let { parseDateStringUTC(
                    it
                ) }

            else -> null
        }

    // The ID source depends on the inventory type: campsiteId for camping, tourId for tickets,
    // location and tour IDs joined by an underscore for timed entry, otherwise locationId. A
    // missing ID gives an empty string.
    val entityId: String
        get() {
            return if (inventoryType.equals("CAMPING", true)) {
                orderDetails?.campsiteId ?: ""
            } else if (inventoryType.equals("TICKET", true)) {
                orderDetails?.tourId ?: ""
            } else if (inventoryType.equals("TIMED_ENTRY", true)) {
                "${orderDetails?.locationId}_${orderDetails?.tourId}"
            } else orderDetails?.locationId ?: ""
        }

    // Never null: it tries orderDetails.reservationStart, then the top-level start string, then
    // the current time.
    val reservationStart: Date
        get() = orderDetails?.reservationStart?.let { parseDateStringUTC(it) }
            ?: reservationStartValue?.let { parseDateStringUTC(it) }
            ?: Date()

    // False when expiresOn is missing; otherwise true only if expiresOn is later than now.
    val isActive: Boolean
        get() {
            val expDate = orderDetails?.expiresOn
            return expDate?.after(Date()) ?: false
        }

    val isAnnualPass: Boolean
        get() {
            return orderDetails?.productName?.let {
                it.equals("Annual Pass", true)
            } ?: false
        }

    val isCancelled: Boolean
        get() {
            // Locale.ROOT upper-casing keeps the result the same on every device locale. The value
            // is then compared with the canceled, closure and voided status constants.
            val statusString = status?.uppercase(Locale.ROOT)
            return statusString == canceledReservationStatus
                    || statusString == closureReservationStatus
                    || statusString == voidedReservationStatus
        }

    val isDayUse: Boolean
        get() {
            return orderDetails?.campingTypeOfUse?.let {
                it.equals("Day", true)
            } ?: false
        }

    val isOngoing: Boolean
        get() {
            // Today's date with the time removed is checked against the start and end chosen by
            // the two private priority getters.
            val today = Date().removeTime()
            return today.isBetween(
                start = orderDetailsStartDate,
                end = orderDetailsEndDate,
            )
        }

    // The property getter is renamed for the JVM with JvmName, so it does not clash with this
    // function of the same name.
    fun isPast(): Boolean = isPast

    @get:JvmName("isPastValue")
    val isPast: Boolean
        get() {
            val today = Date().removeTime()
            // When checkOut is present it decides the result by itself. If it cannot be parsed,
            // the result is false and the later checks are skipped.
            if (orderDetails?.checkOut != null) {
                val outDate = orderDetails?.checkOut?.let { parseDateStringUTC(it) }
                return outDate?.before(today) ?: false
            }

            // Both dates are parsed and converted to local time. The reservation is past only if
            // the end is before today and the start is also before today or missing.
            if (orderDetails?.reservationEnd != null) {
                val endDate: Date? = orderDetails.reservationEnd?.let { parseDateStringUTC(it) }
                    ?.convertToLocalTimeFromUTC()

                val startDate: Date? = orderDetails.reservationStart?.let { parseDateStringUTC(it) }?.convertToLocalTimeFromUTC()

                return endDate?.before(today) == true
                        && (startDate?.before(today) ?: true)
            }

            // Next come tourDate, exitDate and expiresOn, each compared directly with the start of
            // today.
            if (orderDetails?.tourDate != null)
                return orderDetails.tourDate.before(today)
            if (orderDetails?.exitDate != null)
                return orderDetails.exitDate.before(today)
            if (orderDetails?.expiresOn != null)
                return orderDetails.expiresOn.before(today)
            // Last fallback. If reservationStart itself fell back to now, it becomes today after
            // removeTime, which is not before today, so the result is false.
            return reservationStart.removeTime()?.convertToLocalTimeFromUTC()?.before(
                Date().removeTime()
            ) == true
        }

    val isReservationType: Boolean
        get() {
            // Unlike endDate and entityId, these comparisons are exact and case-sensitive.
            return inventoryType == campingReservationType
                    || inventoryType == ticketReservationType
                    || inventoryType == torsaTiaReservationType
                    || inventoryType == permitReservationType
                    || inventoryType == vehiclePermitReservationType
                    || inventoryType == lorroVioReservationType
                    || inventoryType == venueReservationType
        }

    val isSPReservation: Boolean
        get() {
            // True if any display line item has a SKU starting with "SP" or "MOBILE". A null or
            // empty list gives false.
            return displayLineItems?.firstOrNull {
                it.sku != null && (it.sku.startsWith("SP") || it.sku.startsWith("MOBILE"))
            } != null
        }

    // Checks in this order: a venue with a non-empty facility name, then a donation's asset name,
    // then the title-cased order description, then an empty string.
    fun locationDescription(): String {
        if (inventoryType == venueReservationType && orderDetails?.facilityName?.isNotEmpty() == true) {
            return orderDetails.facilityName.toString()
        }

        if (inventoryType == donationReservationType) {
            return orderDetails?.assetName?.toString() ?: ""
        }

        return if (orderDetails?.description != null) {
            val desc = orderDetails.description
            desc.titleCased()
        } else {
            ""
        }
    }

    fun locationName(): String? {
        // For venues, productName and eventType are joined with " - ". Other types use the
        // title-cased location, which may be null.
        if (inventoryType == venueReservationType) {
            val locationName = orderDetails?.productName
            val eventName = orderDetails?.eventType
            return "$locationName - $eventName"
        }
        else
            return orderDetails?.location?.titleCased()
    }

    // The long form includes the weekday and the year; the short form below shows only the month
    // and the day.
    fun datesDescriptionLong(): String{
        return datesDescription(dateFormatter("EEE, MMM d, yyyy"))
    }

    fun datesDescriptionShort(): String{
        return datesDescription(dateFormatter("MMM d"))
    }

}
