/*
 * Turns scanned QR payloads into payment records and works out the amounts shown and charged for
 * them. getFromQr cleans the raw text, splits off an optional URL prefix at '#', and picks one
 * private parser by the payload's type prefix. Each parser splits on '|' and returns null when a
 * required field is missing or invalid. Pricing runs as a chain: getUseFee feeds discount and
 * subTotal, those feed addOnFee and taxes, and total combines them. Server response values
 * override the computed taxes and total when present. getAmount and getAmountItems read only the
 * end of that chain.
 */
package com.seltalor.r1smobile.model

import android.content.Context
import android.text.Html
import android.view.Gravity
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.dates.formatDateToISOString
import com.seltalor.r1smobile.utilities.dates.formatDayNumber
import com.seltalor.r1smobile.utilities.dates.formatMonthYearNumber
import com.seltalor.r1smobile.utilities.dates.getDiff
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.preferences.CreditCardEncrypted
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.net.URL
import java.net.URLDecoder
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The record is serializable both by kotlinx (SerialName keys) and by java.io. Only the
 * constructor properties take part in equals, hashCode, copy and toString. The properties declared
 * in the body do not.
 */
@Serializable
data class OfflinePayment(
    var uuid: String,
    var type: String,
    var url: String,
    @SerialName("facility_id")
    var facilityId: String,
    @SerialName("pass_type_id")
    var passTypeId: String? = null,
    @SerialName("facility_name")
    var facilityName: String,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("exp_date")
    var expDate: Date? = null,
    @SerialName("price_per_night")
    @JsonDeserialize(using = DoubleDeserializer::class)
    var pricePerNight: Double? = null,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("check_in_date")
    var checkInDate: Date? = null,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("check_out_date")
    var checkOutDate: Date? = null,
    var guests: Int = 0,
    @SerialName("entity_id")
    var entityId: String? = null,
    @SerialName("campsite_id")
    var campsiteId: String? = null,
    @SerialName("campsite_name")
    var campsiteName: String? = null,
    @SerialName("occupant_info")
    var occupantInfo: OccupantInfo? = null,
    // Credit card information, kept in encrypted form
    @SerialName("card_info")
    var cardInfo: CreditCardEncrypted? = null,
    @SerialName("wallet_card_info")
    var walletCardInfo: PRSWalletCard? = null,
    // Has the charge already been submitted?
    var status: String = STATUS_PENDING,
    @SerialName("offline_payment_response")
    var offlinePaymentResponse: OfflinePaymentResponse? = null,
    @SerialName("pay_reservation_response")
    var payReservationResponse: PaymentResponse? = null,
    @SerialName("save_credit_card")
    var saveCreditCard: Boolean = false,
    @SerialName("show_discount_pass")
    var showDiscountPass: Boolean = false,
    var duration: Int = 0,
    @SerialName("has_add_on_fee")
    var hasAddOnFee: Boolean = false,
    @SerialName("original_price")
    var originalPrice: String = "",
    @SerialName("tax_percent")
    var taxPercent: Double = 0.0,
    @SerialName("fee_template")
    var feeTemplate: ScanAndPayDataFeeTemplate? = null,
    var assetName: String? = null,
    var agencyId: String? = null,
    var agencyName: String? = null,
    var donation: Double? = null,

    var vehicleType: String? = null,
    var equipmentSubtype: String? = null,

    val client_created_time: String? = null
) :
    java.io.Serializable {
    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_SUCCESS = "success"

        /**
         * Parses an "OAP" payload, for example "OAP|facility|name|expiry|1250000|d=3|tax=0.07".
         * Returns null if there are fewer than five fields, the name escape is malformed, the
         * expiry does not parse, the price field is shorter than six characters, or the price text
         * is not numeric.
         */
        private fun getActivityPassPaymentFromQr(qrCode: String?, url: String = ""): OfflinePayment? {
            // 0-OAP type.
            // 1-facilityId
            // 2-facility name in URL encoding to escape special characters
            // 3-pass expiration date
            // 4-price without decimal point, the last five digits being the fraction, at least 6 digits
            // 5+ key=value options:
            //   d=days pass is valid
            //   pd=whether the pass discount is shown
            //   fee=add-on fee, 1 is yes 0 is no
            //   tax=tax percentage
            //   ptId=pass type id, stored as entity id
            val params = qrCode?.split("|") ?: mutableListOf()
            // Fields 0 to 4 are read by position, so payloads with fewer than five fields skip
            // straight to the null return at the end.
            if (params.size >= 5) {
                val type = params[0] // must have
                val facilityId = params[1] // must have
                // Decoding turns "+" into a space. A malformed %-escape makes URLDecoder throw
                // IllegalArgumentException, and the code is then rejected with null.
                val facilityName = try { URLDecoder.decode(params[2], "utf-8") } catch (e: IllegalArgumentException) { return null } // must have
                val expDate = parseDateStringUTC(params[3]) // must have

                val pricePerNightStr = params[4] // must have
                // A minimum of six characters leaves at least one digit before the decimal point
                // that is inserted below.
                if (expDate != null && pricePerNightStr.length >= 6) {
                    var entityId = ""
                    var showDiscountPass = true
                    var duration = 1
                    var hasAddOnFee = false
                    var taxPercent = 0.0
                    // Options start at index 5. An entry that does not split into exactly key and
                    // value on '=' is skipped, and unknown keys are ignored. A repeated key
                    // overwrites the earlier value. A non-numeric "d" falls back to 1 day, and a
                    // non-numeric "tax" falls back to 0.0.
                    if (params.size > 5) {
                        for (i in 5 until params.size) {
                            val keyValueParts = params[i].split("=")
                            if (keyValueParts.size != 2) {
                                continue
                            }
                            when (keyValueParts[0]) {
                                "d" -> duration = keyValueParts[1].toIntOrNull() ?: 1
                                "ptId" -> entityId = keyValueParts[1]
                                "pd" -> {
                                    // is a pass discount
                                    showDiscountPass = keyValueParts[1] == "1"
                                }
                                "fee" -> {
                                    // has an add-on fee
                                    hasAddOnFee = keyValueParts[1] == "1"
                                }
                                "tax" -> {
                                    // tax percentage
                                    taxPercent = keyValueParts[1].toDoubleOrNull() ?: 0.0
                                }
                            }
                        }
                    }
                    // Inserts a point before the last five digits. For example, "1250000" becomes
                    // "12" + "." + "50000", which parses to 12.5.
                    val priceWithDecimal = pricePerNightStr.substring(0, pricePerNightStr.length - 5) + "" + "." + "" + pricePerNightStr.substring(pricePerNightStr.length - 5, pricePerNightStr.length)
                    // Non-numeric price text, such as digits mixed with letters, makes the whole
                    // payload invalid.
                    val pricePerNight = priceWithDecimal.toDoubleOrNull() ?: return null
                    // This date ends up as checkOutDate: today plus duration minus one days. A
                    // duration of 3 gives today + 2 days, and a duration of 1 or less gives today.
                    val checkInDate = if (duration > 1) {
                        val calCheckOut = Calendar.getInstance()
                        calCheckOut.add(Calendar.DAY_OF_YEAR, duration - 1)
                        calCheckOut.time
                    } else {
                        Date()
                    }
                    val uuid = UUID.randomUUID().toString()
                    // Html.fromHtml turns HTML entities or tags left in the decoded name into
                    // plain text before the name is stored.
                    val facilityNameRes = Html.fromHtml(facilityName, 0).toString()
                    // Check-in is always today, with the time part removed by removeTime.
                    val checkInDateRes = Date().removeTime()
                    val checkOutDateRes = checkInDate.removeTime()
                    return OfflinePayment(
                        uuid = uuid,
                        type = type,
                        url = url,
                        facilityId = facilityId,
                        facilityName = facilityNameRes,
                        expDate = expDate,
                        pricePerNight = pricePerNight,
                        checkInDate = checkInDateRes,
                        checkOutDate = checkOutDateRes,
                        entityId = entityId,
                        showDiscountPass = showDiscountPass,
                        duration = duration,
                        hasAddOnFee = hasAddOnFee,
                        originalPrice = pricePerNightStr,
                        taxPercent = taxPercent,
                        client_created_time = Date().formatDateToISOString()
                    )
                }
            }
            return null
        }

        /**
         * Parses an "OCC" payload. It needs five fields and a parseable expiry in field 3. Field 4
         * is required for the size check but never read, so pricePerNight stays null and the
         * charge comes from feeTemplate, nights and guests later.
         */
        private fun getCampgroundPaymentFromQr(qrCode: String?, url: String = ""): OfflinePayment? {
            val params = qrCode?.split("|") ?: mutableListOf()
            if (params.size >= 5) {
                val type = params[0] // must have
                val facilityId = params[1] // must have
                val facilityName = try { URLDecoder.decode(params[2], "utf-8") } catch (e: IllegalArgumentException) { return null } // must have
                val expDate = parseDateStringUTC(params[3])
                var entityId: String? = null
                var hasAddOnFee = false
                var taxPercent = 0.0
                if (expDate != null) {
                    if (params.size > 5) {
                        for (i in 5 until params.size) {
                            val keyValueParts = params[i].split("=")
                            if (keyValueParts.size != 2) {
                                continue
                            }
                            // A "campsiteId" option sets both campsiteId and entityId. Without it,
                            // both stay null.
                            when (keyValueParts[0]) {
                                "campsiteId" -> entityId = keyValueParts[1]
                                "fee" -> hasAddOnFee = keyValueParts[1] == "1"
                                "tax" -> taxPercent = keyValueParts[1].toDoubleOrNull() ?: 0.0
                            }
                        }
                    }
                    val uuid = UUID.randomUUID().toString()
                    val facilityNameRes = Html.fromHtml(facilityName, 0).toString()
                    return OfflinePayment(
                        uuid = uuid,
                        type = type,
                        url = url,
                        facilityId = facilityId,
                        facilityName = facilityNameRes,
                        expDate = expDate,
                        campsiteId = entityId,
                        entityId = entityId,
                        hasAddOnFee = hasAddOnFee,
                        taxPercent = taxPercent,
                        client_created_time = Date().formatDateToISOString()
                    )
                }
            }
            return null
        }

        /**
         * Parses a "DON" payload. Fields 1 to 4 give assetName, facilityId, agencyId and assetId
         * by position. The donation amount itself is not in the payload, so donation stays null
         * here.
         */
        private fun getDonationPaymentFromQr(qrCode: String?, url: String = ""): OfflinePayment? {
            val params = qrCode?.split("|") ?: mutableListOf()
            if (params.size >= 5) {
                val type = params[0] // must have
                var assetName = params[1]
                var facilityId = params[2]
                var agencyId = params[3]
                var assetId = params[4]
                // Only when there are exactly five fields, each of fields 1 to 4 is also tried as
                // key=value. A match replaces the positional value with just the value part. For
                // example, "facility_id=12" in any of those slots sets facilityId to "12". A plain
                // field is kept as-is.
                if (params.size == 5) {
                    for (i in 1 until params.size) {
                        val keyValueParts = params[i].split("=")
                        if (keyValueParts.size != 2) {
                            continue
                        }
                        when (keyValueParts[0]) {
                            "facility_id" -> {
                                facilityId = keyValueParts[1]
                            }
                            "asset_name" -> {
                                assetName = keyValueParts[1]
                            }
                            "agency_id" -> {
                                agencyId = keyValueParts[1]
                            }
                            "asset_id" -> {
                                assetId = keyValueParts[1]
                            }
                        }
                    }
                }

                val uuid = UUID.randomUUID().toString()
                return OfflinePayment(
                    uuid = uuid,
                    type = type,
                    url = url,
                    facilityId = facilityId,
                    facilityName = "",
                    pricePerNight = 0.0,
                    entityId = assetId,
                    assetName = assetName,
                    agencyId = agencyId,
                    client_created_time = Date().formatDateToISOString()
                )
            }
            return null
        }

        /**
         * Parses an "OPP" payload. Only the type and a facility id in field 1 are required. The
         * type is always set to "OPP", and originalPrice stays empty, so getFormatedPrice yields
         * 0.0 until a price is assigned.
         */
        private fun getSitepassPaymentFromQR(qrCode: String?, url: String = ""): OfflinePayment? {
            val params = qrCode?.split("|") ?: mutableListOf()
            if (params.size < 2) {
                return null
            }
            val facilityId = params[1]
            var passTypeId: String? = null
            if (params.size > 2) {
                // The scan starts at index 1, so field 1 is both the facilityId and a candidate
                // "ptId=" entry. The last ptId found wins.
                for (i in 1 until params.size) {
                    val keyValueParts = params[i].split("=")
                    if (keyValueParts.size != 2) {
                        continue
                    }
                    when (keyValueParts[0]) {
                        "ptId" -> passTypeId = keyValueParts[1]
                    }
                }
            }

            val uuid = UUID.randomUUID().toString()
            return OfflinePayment(
                uuid = uuid,
                type = "OPP",
                url = url,
                facilityId = facilityId,
                passTypeId = passTypeId,
                facilityName = "",
                pricePerNight = 0.0,
                client_created_time = Date().formatDateToISOString()
            )
        }

        private fun splitUrl(urlString: String): Pair<String, String>? {
            return try {
                val myURL: URL = URL(urlString)
                val server = myURL.protocol + "://" + myURL.host

                val firstItem = myURL.path.trimStart('/')

                return Pair(server, firstItem)

            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Entry point for a scanned code. It returns null for null or blank input, an unknown
         * prefix, more than one '#', or whatever the chosen parser rejects.
         */
        fun getFromQr(
            qrCode: String?
        ): OfflinePayment? {
            if (qrCode == null || qrCode.isNullOrBlank()) {
                return null
            }
            // The payload may arrive URL-encoded, so only the exact uppercase escape "%7C" is
            // turned back into the '|' separator.
            val fixedUrl = qrCode.replace("%7C", "|")
            var url = ""
            var qrCodeFixed = fixedUrl
            // With a '#', the text before it is kept as url and the text after it is parsed.
            // Exactly one '#' is allowed.
            if (fixedUrl.contains('#')) {
                val urlParts = fixedUrl.split("#")
                if (urlParts.size != 2) {
                    return null
                }
                qrCodeFixed = urlParts[1]
                url = urlParts[0]
            }
            // Dispatch uses startsWith, so any payload beginning with one of these four prefixes
            // goes to that parser whatever follows the prefix.
            return if (qrCodeFixed.startsWith("OCC")) {
                getCampgroundPaymentFromQr(qrCodeFixed, url)
            } else if (qrCodeFixed.startsWith("DON")) {
                getDonationPaymentFromQr(qrCodeFixed, url)
            } else if (qrCodeFixed.startsWith("OAP")) {
                getActivityPassPaymentFromQr(
                    qrCodeFixed,
                    url
                )
            } else if (qrCodeFixed.startsWith("OPP")) {
                getSitepassPaymentFromQR(qrCodeFixed, url)
            } else {
                null
            }
        }
    }

    // Builds a short code from the check-out day's last digit, up to two first-name letters, "SP",
    // the check-in month/year and up to two facility-name letters. For example, day 23 gives 3 and
    // the name "maria" gives "MA". Names of two characters or fewer are kept as-is without
    // uppercasing.
    val offlineCode: String
        get() {
            // A day above 9 keeps only its last digit (23 → 3, 10 → 0). A missing date or an
            // unparseable day gives 0.
            val checkoutDay = (checkOutDate?.formatDayNumber())?.toIntOrNull()?.let { value ->
                if (value > 9) value % 10  // Ensure it stays within 0-9
                else value
            } ?: 0
            val initials = occupantInfo?.firstName?.let { name ->
                if (name.length > 2) name.substring(0, 2).uppercase() else name
            }
            val monthYear = checkInDate?.formatMonthYearNumber()
            val facilityCode = facilityName.let { name ->
                if (name.length > 2) name.substring(0, 2).uppercase() else name
            }
            return "$checkoutDay$initials" + "SP" + "$monthYear$facilityCode"
        }

    // Counted as the day difference between the date-only check-in and check-out via getDiff. It
    // is 0 when there is no check-in date.
    var nights: Int
        get() {
            val checkIn = checkInDate?.removeTime()
            if (checkIn != null) {
                return getDiff(
                    checkIn,
                    checkOutDate?.removeTime(),
                    Calendar.DAY_OF_YEAR
                )
            }
            return 0
        }
        set(value) {
            // Assigning nights does not change what the getter returns. The value is only stored
            // in reportedNights.
            reportedNights = value
        }

    var reportedNights: Int? = null
    var blackoutDates: List<String>? = null
    var startDate: String? = null
    var endDate: String? = null
    var reservationNumber: String? = null
    var eReceipt: String? = null
    var isGiftPurchase: Boolean? = null
    var giftPurchasePin: String? = null


    fun getFormatedPrice(price: String): Double {
        val priceWithoutSign = price.replace("\$", "").toDoubleOrNull() ?: return 0.0
        return String.format(Locale.ROOT, "%.2f", priceWithoutSign).toDouble()
    }

    // The base charge before discount, fees and tax. OAP uses pricePerNight, DON uses donation,
    // and OPP uses the parsed originalPrice. Any other type uses per-night cost times nights plus
    // per-person cost times guests. For example, perNight 20, 3 nights, perPerson 2 and 4 guests
    // give 68.0.
    private fun getUseFee(excludeAmenities: Boolean = false): Double {
        if (type == "OAP") {
            return pricePerNight ?: 0.0
        } else if (type == "DON") {
            return donation ?: 0.0
        } else if (type == "OPP") {
            return getFormatedPrice(originalPrice)
        }
        var amenitiesCost = 0.0
        // The discount passes true to price nights by perNightUseFee. The full charge uses
        // perNight.
        if (excludeAmenities) {
            amenitiesCost = (feeTemplate?.perNightUseFee ?: 0.0) * nights
        } else {
            amenitiesCost = (feeTemplate?.perNight ?: 0.0) * nights
        }
        return amenitiesCost +
                (feeTemplate?.perPerson?: 0.0) * guests
    }

    // A valid pass takes off half of the use fee, stored as a negative value. For example, a use
    // fee of 60 gives -30.
    val discount: Double
        get() = if (occupantInfo?.pass?.isValid() == true) getUseFee(true) * -.5 else 0.0

    // Adding the already-negative discount lowers the full use fee. For example, 68 + (-30) = 38.
    private val subTotal: Double
        get() = getUseFee() + discount

    // Tiered flat fee chosen from the undiscounted use fee. For example, 22.0 falls below 25 and
    // gives 2.0. 80.0 or more gives 10.0. There is no fee when hasAddOnFee is false or the use fee
    // is zero or below.
    private val addOnFee: Double
        get() {
            if (!hasAddOnFee) {
                return 0.0
            }
            val costPerStay = getUseFee()
            if (costPerStay <= 0.0) {
                return 0.0
            }

            return when {
                costPerStay < 8.0 -> 0.5
                costPerStay < 14.0 -> 1.0
                costPerStay < 20.0 -> 1.5
                costPerStay < 25.0 -> 2.0
                costPerStay < 30.0 -> 2.5
                costPerStay < 40.0 -> 3.5
                costPerStay < 50.0 -> 4.5
                costPerStay < 60.0 -> 5.5
                costPerStay < 70.0 -> 6.5
                costPerStay < 80.0 -> 7.5
                else -> 10.0
            }
        }

    // The order tax from the payment response wins when present. Otherwise taxPercent is
    // multiplied directly with subTotal, so 0.07 on 50.0 gives 3.5.
    val taxes: Double
        get() {
            return payReservationResponse?.order?.tax?.toDouble() ?: (taxPercent * subTotal)
        }

    // A positive total from the payment response wins. Otherwise the total is computed, for
    // example subTotal 50 + add-on fee 4.5 + taxes 3.5 = 58.0.
    val total: Double
        get() {
            return payReservationResponse?.order?.total?.toDouble()?.takeIf { it > 0 } ?: (subTotal + addOnFee + taxes)
        }

    /** The total in cents, as a payment request takes it. */
    fun getAmount(context: Context?): Long? = Math.round(total * 100)

    // Builds the cart rows as title/value pairs: each title uses viewType 2 and its amount follows
    // aligned right or end. A null context leaves the resource-based titles empty.
    fun getAmountItems(context: Context?): List<CartLineRow> {
        val items = mutableListOf<CartLineRow>()
        if (type == "DON") {
            val title = context?.getString(R.string.donation_amount) ?: ""
            items.add(CartLineRow(title, viewType = 2))
            val value = formatToMoney(getUseFee())
            items.add(CartLineRow(value, gravity = Gravity.RIGHT))
        } else {
            if (type == "OAP") {
                items.add(CartLineRow(facilityName, viewType = 2))
            } else if (type == "OPP") {
                val name = assetName ?: ""
                items.add(CartLineRow(name, viewType = 2))
            } else {
                // The plural string is used only above one night. Zero or one night uses the
                // singular string.
                if (nights > 1) {
                    val title = context?.getString(R.string.number_of_nights, nights) ?: ""
                    items.add(CartLineRow(title, viewType = 2))
                } else {
                    val title = context?.getString(R.string.number_of_night, nights) ?: ""
                    items.add(CartLineRow(title, viewType = 2))
                }
            }
            val costPerUse = formatToMoney(getUseFee())
            items.add(CartLineRow(costPerUse, gravity = Gravity.END))
            // The discount rows use the same pass check as discount, so they appear exactly when
            // discount is non-zero.
            if (occupantInfo?.pass?.isValid() == true) {
                val passTitle = context?.getString(R.string.show_discount) ?: ""
                items.add(CartLineRow(passTitle, viewType = 2))
                items.add(CartLineRow(formatToMoney(discount), gravity = Gravity.RIGHT))
            }
            // The tax rows are shown only for a positive tax. The fee rows depend on hasAddOnFee
            // alone, so they can show 0.0 when the use fee is zero.
            if (taxes > 0.0) {
                val taxTitle = context?.getString(R.string.taxes) ?: ""
                items.add(CartLineRow(taxTitle, viewType = 2))
                items.add(CartLineRow(formatToMoney(taxes), gravity = Gravity.RIGHT))
            }
            if (hasAddOnFee) {
                val feeTitle = context?.getString(R.string.service_fee) ?: ""
                items.add(CartLineRow(feeTitle, viewType = 2))
                items.add(CartLineRow(formatToMoney(addOnFee), gravity = Gravity.RIGHT))
            }

        }
        // A viewType 3 row with empty text comes before the bold total for every type, including
        // donations.
        items.add(CartLineRow("", viewType = 3))
        val approxTitle = "<b>${context?.getString(R.string.approx_total)}</b>"
        items.add(CartLineRow(approxTitle, viewType = 2))
        val totalAmountText = "<b>${formatToMoney(total)}</b>"
        items.add(CartLineRow(totalAmountText, gravity = Gravity.END))
        return items
    }

}
