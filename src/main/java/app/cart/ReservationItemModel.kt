/*
 * Builds the display text, captions, icons and navigation for one reservation card in the cart
 * review list. Nearly every member switches on the reservation's inventory type and reads fields
 * from its orderDetails. The date, type, holder, group-size, vehicle-count and duration getters
 * all compare the upper-cased type. openDetails and modifyReservation compare the raw value, and
 * both need a navigator that is a CartReviewActivity. The companion's static binders fill a nested
 * RecyclerView with numbered lottery rows, load the entity image and set the leading type icon on
 * a TextView.
 */
package app.cart

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ViewItem
import app.pass.ItemTypeAdapter
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.activityPassReservationType
import com.seltalor.r1smobile.model.campingReservationType
import com.seltalor.r1smobile.model.donationReservationType
import com.seltalor.r1smobile.model.belbenorReservationStatus
import com.seltalor.r1smobile.model.lotteryCampingReservationType
import com.seltalor.r1smobile.model.lotteryPermitReservationType
import com.seltalor.r1smobile.model.lotteryQueueReservationType
import com.seltalor.r1smobile.model.parkPassReservationType
import com.seltalor.r1smobile.model.passReservationType
import com.seltalor.r1smobile.model.permitReservationType
import com.seltalor.r1smobile.model.ticketLotteryReservationType
import com.seltalor.r1smobile.model.ticketReservationType
import com.seltalor.r1smobile.model.torsaTiaReservationType
import com.seltalor.r1smobile.model.lorroVioReservationType
import com.seltalor.r1smobile.model.vehiclePermitReservationType
import com.seltalor.r1smobile.model.venueReservationType
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.formatWeekDayMonthDayYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import com.seltalor.r1smobile.utilities.humanize
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.titleCased
import java.util.Calendar
import java.util.Date

/**
 * RecyclerView item view model for reservation card.
 * Holds a ReservationBase and interfaces for callbacks.
 */
class ReservationItemModel(
    val reservation: ReservationBase,
    val navigator: CartReviewCallback?,
    val listener: ConfirmationNavigator?
) : ViewItem() {

    /**
     * Get formatted start date string for display.
     */
    val startDateText: String?
        get() = when (reservation.inventoryType?.uppercase()) {
            // Day-use camping shows the date only, and overnight camping shows the date-time.
            // getStartDateLabel captions the two cases "Date" and "Check in".
            campingReservationType ->
                if (reservation.isDayUse) {
                    reservation.checkInDate
                } else {
                    reservation.checkInDateTime
                }
            lotteryCampingReservationType -> {
                reservation.checkInDate
            }
            ticketReservationType, torsaTiaReservationType -> {
                // Multi-day tickets show two lines: the tour date, and that date moved forward by
                // validDays days. With validDays 3 and a tour on day D, the second line is day
                // D+3. A value of 1 or less, including null through orZero, shows the single
                // formatted tour date.
                if ((reservation.orderDetails?.validDays.orZero()) > 1) {
                    val calendar = Calendar.getInstance()
                    // With no tour date the calendar starts from the current time, so the added
                    // days count from now.
                    calendar.time = reservation.orderDetails?.tourDate ?: Date()
                    calendar.add(Calendar.DAY_OF_YEAR, reservation.orderDetails?.validDays.orZero())
                    "${reservation.orderDetails?.tourDate?.formatWeekDayMonthDayYear()}\n${calendar.time.formatWeekDayMonthDayYear()}"
                } else {
                    reservation.orderDetails?.tourDate?.formatWeekDayMonthDayYear()
                }
            }
            activityPassReservationType, parkPassReservationType -> {
                reservation.orderDetails?.validFrom?.formatMonthDayYear()
            }
            passReservationType -> {
                reservation.orderDetails?.validOn?.formatMonthDayYear()
            }
            else -> {
                // Other types parse the reservationStart string as UTC before formatting. A
                // missing or unparseable string yields null.
                reservation.orderDetails?.reservationStart?.let {
                    it.parseDateStringUTC()?.let { date -> date.formatMonthDayYear() }
                }
            }
        }

    /**
     * Mirrors startDateText branch by branch, and getEndDateLabel supplies the matching caption.
     * For example, day-use camping puts the occupant count here, captioned "Number of Occupants".
     */
    fun getEndDateText(): String? =
        when (reservation.inventoryType?.uppercase()) {
            campingReservationType ->
                if (reservation.isDayUse) {
                    reservation.orderDetails?.numOccupants.toString()
                } else {
                    reservation.checkOutDateTime
                }
            venueReservationType -> {
                // For venues the end slot holds the event start, which getEndDateLabel captions
                // "Time".
                reservation.orderDetails?.eventStart
            }
            lotteryCampingReservationType -> {
                reservation.checkOutDate
            }
            ticketReservationType, torsaTiaReservationType -> {
                // Ticket types show a start-to-end time range built from tourStart and tourEnd,
                // captioned "Time".
                val tourStart = reservation.orderDetails?.tourStart
                val tourEnd = reservation.orderDetails?.tourEnd
                "$tourStart - $tourEnd"
            }
            activityPassReservationType, parkPassReservationType -> {
                reservation.orderDetails?.validTo?.formatMonthDayYear()
            }
            passReservationType -> {
                // A missing pass expiry becomes "" rather than null.
                reservation.orderDetails?.expiresOn?.formatMonthDayYear() ?: ""
            }
            else -> {
                // A parsed reservationEnd takes priority. If it is absent or fails to parse,
                // exitDate is formatted instead, and with neither the result is "".
                reservation.orderDetails?.reservationEnd?.let {
                    it.parseDateStringUTC()?.let { date -> date.formatMonthDayYear() }
                }
                    ?: reservation.orderDetails?.exitDate.let { exitDate ->
                        if (exitDate != null) exitDate.formatMonthDayYear() else ""
                    }
            }
        }

    /**
     * The lottery test runs first and ignores case on the raw inventory type. Any type whose text
     * contains "lottery" therefore gets "Early Start Date" before the when is reached. Lottery
     * constants listed below reach their own branch only if their value lacks that word.
     */
    fun getStartDateLabel(): String =
        if (reservation.inventoryType.orEmpty().contains("lottery", true)) {
            "Early Start Date"
        } else when (reservation.inventoryType?.uppercase()) {
            campingReservationType, lotteryCampingReservationType ->
                if (reservation.isDayUse) {
                    "Date"
                } else {
                    "Check in"
                }
            ticketReservationType, torsaTiaReservationType -> {
                // Uses the same validDays threshold as startDateText, so "Dates" appears exactly
                // when two date lines are shown.
                if (reservation.orderDetails?.validDays.orZero() > 1) {
                    "Dates"
                } else {
                    "Date"
                }
            }
            activityPassReservationType, parkPassReservationType, passReservationType,
            lorroVioReservationType, belbenorReservationStatus ->
                "Start Date"
            permitReservationType, vehiclePermitReservationType ->
                "Entry Date"
            venueReservationType -> {
                "Date"
            }
            // Donations carry no date, so their caption is empty.
            donationReservationType -> {
                ""
            }
            else -> {
                "Reservation Start"
            }
        }

    /**
     * Follows the same lottery-first precedence as getStartDateLabel, so any lottery type gets
     * "Early End Date".
     */
    fun getEndDateLabel(): String =
        if (reservation.inventoryType.orEmpty().contains("lottery", true)) {
            "Early End Date"
        } else when (reservation.inventoryType?.uppercase()) {
            // Day-use camping captions its end slot as occupants because getEndDateText returns
            // numOccupants in that case.
            campingReservationType, lotteryCampingReservationType ->
                if (reservation.isDayUse) {
                    "Number of Occupants"
                } else {
                    "Check out"
                }
            ticketReservationType, torsaTiaReservationType, venueReservationType -> {
                "Time"
            }
            activityPassReservationType, parkPassReservationType,
            lorroVioReservationType, belbenorReservationStatus -> {
                "Valid Through"
            }
            passReservationType -> {
                "Expiration Date"
            }
            permitReservationType, vehiclePermitReservationType -> {
                "Exit Date"
            }
            donationReservationType -> {
                ""
            }
            else -> {
                "Reservation End"
            }
        }

    /**
     * This getter and the holder, group size, vehicle count and duration getters below form text
     * and label pairs. They carry content only for venue reservations; every other type gets ""
     * for both halves.
     */
    fun getHolderText(): String? =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                reservation.orderDetails?.reservationHolder
            }
            else -> {
                ""
            }
        }

    fun getHolderLabel(): String =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                "Primary Occupant"
            }
            else -> {
                ""
            }
        }

    fun getGroupSizeText(): String? =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                reservation.orderDetails?.groupSize
            }
            else -> {
                ""
            }
        }

    fun getGroupSizeLabel(): String =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                "Group Size"
            }
            else -> {
                ""
            }
        }

    fun getVehicleCountText(): String? =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                reservation.orderDetails?.numVehicles
            }
            else -> {
                ""
            }
        }

    fun getVehicleCountLabel(): String =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                "Number of Vehicles"
            }
            else -> {
                ""
            }
        }

    fun getDurationText(): String? =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                reservation.orderDetails?.eventDuration
            }
            else -> {
                ""
            }
        }

    fun getDurationLabel(): String =
        when (reservation.inventoryType?.uppercase()) {
            venueReservationType -> {
                // The label stays blank when the venue has no duration, so it matches an empty
                // getDurationText.
                if (!reservation.orderDetails?.eventDuration.isNullOrEmpty()) {
                    "Number of Hours"
                } else {
                    ""
                }
            }
            else -> {
                ""
            }
        }

    fun getTypeLabel(): String? =
        when {
            // The lottery check comes before the type switch, as in the date labels, so every
            // lottery variant is shown as "Lottery".
            reservation.inventoryType.orEmpty().contains("lottery", true) -> {
                "Lottery"
            }
            else ->
                when (reservation.inventoryType?.uppercase()) {
                    campingReservationType -> {
                        if (reservation.isDayUse) {
                            "Day Use"
                        } else {
                            "Camping"
                        }
                    }
                    ticketReservationType, torsaTiaReservationType -> {
                        "Tickets"
                    }
                    parkPassReservationType -> {
                        "Site Pass"
                    }
                    activityPassReservationType -> {
                        "Activity Pass"
                    }
                    passReservationType -> {
                        "BelbeNor Pass"
                    }
                    vehiclePermitReservationType -> {
                        "Vehicle Permit"
                    }
                    venueReservationType -> {
                        "Venue"
                    }
                    else -> {
                        // Types not listed fall back to the raw inventory type passed through
                        // humanize and then titleCased. A null type gives null.
                        reservation.inventoryType?.humanize()?.titleCased()
                    }
                }
        }

    val subtitle: String?
        get() =
            when (reservation.inventoryType?.uppercase()) {
                // The camping subtitle joins the location name and the recreation area with " | ".
                campingReservationType -> {
                    "${reservation.locationName()} | ${reservation.orderDetails?.recarea}"
                }
                lotteryCampingReservationType -> {
                    reservation.locationName().toString()
                }
                ticketReservationType, torsaTiaReservationType,
                activityPassReservationType, parkPassReservationType -> {
                    reservation.locationName()
                }
                lotteryPermitReservationType -> {
                    reservation.locationName()
                }
                else -> {
                    // Types not listed use the title-cased product name as their subtitle.
                    reservation.orderDetails?.productName?.titleCased()
                }
            }

    val title: String?
        get() =
            when (reservation.inventoryType?.uppercase()) {
                torsaTiaReservationType -> {
                    reservation.orderDetails?.productName?.titleCased()
                }
                ticketReservationType -> {
                    reservation.orderDetails?.tourName?.titleCased()
                }
                campingReservationType, lotteryCampingReservationType -> {
                    reservation.orderDetails?.description?.titleCased()
                }
                activityPassReservationType, parkPassReservationType -> {
                    reservation.orderDetails?.productName?.titleCased()
                }
                passReservationType -> {
                    reservation.orderDetails?.description?.titleCased()
                }
                donationReservationType -> {
                    reservation.orderDetails?.assetName?.titleCased()
                }
                else -> {
                    // Uses the description first, and the location name when there is no
                    // description.
                    reservation.orderDetails?.description?.titleCased()
                        ?: reservation.locationName()
                }
            }

    /**
     * Open detail screen for this reservation.
     */
    fun openDetails() {
        // Does nothing without a navigator. The navigator is cast to CartReviewActivity and used
        // as the Context for every intent, so it must be that activity.
        navigator?.let { navigator ->
            val context = navigator as CartReviewActivity
            var webIntent: Intent? = null
            // Unlike the display getters, this matches the raw inventoryType without upper-casing,
            // so the stored value must already have the constant's exact case.
            when (reservation.inventoryType) {
                activityPassReservationType -> {
                    // Web-based details open BasicWebViewActivity on a site path with a titled
                    // toolbar string. Native screens get explicit intents with ids passed as
                    // extras.
                    webIntent = BasicWebViewActivity.newIntent(
                        context,
                        "/activitypass/${reservation.orderDetails?.locationId}",
                        context.getString(
                            R.string.activity_pass
                        )
                    )
                }
                campingReservationType -> {
                    val campsiteId = reservation.orderDetails?.campsiteId
                    val locationId = reservation.orderDetails?.locationId
                    // Campsite details need both the campground id (taken from locationId) and the
                    // campsite id.
                    webIntent = Intent(context, CampsiteActivity::class.java).apply {
                        putExtra("campgroundId", locationId)
                        putExtra("campsiteId", campsiteId)
                    }
                }
                lotteryCampingReservationType -> {
                    webIntent = Intent(context, CampgroundDetailsActivity::class.java).apply {
                        putExtra("campgroundId", reservation.orderDetails?.locationId)
                    }
                }
                permitReservationType, lotteryPermitReservationType -> {
                    webIntent = Intent(
                        context,
                        PermitDetailsComposeActivity::class.java
                    ).apply {
                        // Permit details are keyed on locationId, and fall back to facilityId only
                        // when locationId is null.
                        putExtra("permitId", reservation.orderDetails?.locationId ?: reservation.orderDetails?.facilityId)
                    }
                }
                parkPassReservationType -> {
                    webIntent = BasicWebViewActivity.newIntent(
                        context,
                        "/sitepass/${reservation.orderDetails?.facilityId}",
                        context.getString(
                            R.string.activity_pass
                        )
                    )
                }
                passReservationType -> {
                    webIntent = BasicWebViewActivity.newIntent(
                        context,
                        "/pass/order-details/pass/7005cd6e-8386-458e-b4b1-8b382bf70889",
                        context.getString(
                            R.string.activity_pass
                        )
                    )
                }
                torsaTiaReservationType -> {
                    val tourId = reservation.orderDetails?.tourId
                    val facilityId = reservation.orderDetails?.facilityId
                    webIntent = Intent(context, ElmeNoActivity::class.java)
                        .apply {
                            putExtra("facilityId", facilityId)
                            putExtra("tourId", tourId)
                        }
                }
                ticketLotteryReservationType -> {
                    val facilityId = reservation.orderDetails?.facilityId
                    val tourId = reservation.orderDetails?.tourId
                    val lotteryId = reservation.orderDetails?.lotteryId
                    // The web view is titled with the location name when present, otherwise with
                    // the current ticket lotteries string resource.
                    webIntent = BasicWebViewActivity.newIntent(
                        context,
                        "/ticket/facility/" + facilityId + "/tour/" + tourId + "/lottery/" + lotteryId,
                        reservation.locationName() ?: context.getString(R.string.current_ticket_lotteries)
                    )
                }
                ticketReservationType -> {
                    val tourId = reservation.orderDetails?.tourId
                    val facilityId = reservation.orderDetails?.facilityId
                    webIntent = Intent(context, TourDetailActivity::class.java).apply {
                        putExtra("facilityId", facilityId)
                        putExtra("tourId", tourId)
                    }
                }
            }
            // Types with no branch leave the intent null, so no screen opens.
            webIntent?.let {
                context.startActivity(it)
            }
        }
    }

    /**
     * Whether the order has any lottery selections or lottery preferences.
     */
    fun hasLotteryDetails(): Boolean =
        reservation.orderDetails?.lotterySelections?.size.orZero() > 0 ||
            reservation.orderDetails?.lotteryPreference?.size.orZero() > 0

    /**
     * Opens the web flow for modifying this reservation. It reads every id up front, and each
     * branch's path uses only the ids it needs.
     */
    fun modifyReservation() {
        navigator?.let { navigator ->
            val context = navigator as CartReviewActivity
            val locationId = reservation.orderDetails?.locationId
            val reservationId = reservation.reservationId
            val tourId = reservation.orderDetails?.tourId
            val facilityId = reservation.orderDetails?.facilityId
            val lotteryInstanceId = reservation.orderDetails?.lotteryInstanceId
            val lotteryId = reservation.orderDetails?.lotteryId
            val applicationId = reservation.orderDetails?.lotteryApplicationId
            val venueId = reservation.orderDetails?.venueId
            val passType = reservation.orderDetails?.passType

            // Like openDetails, this compares the raw inventoryType, so the value's case must
            // match the constant.
            val url = when (reservation.inventoryType) {
                activityPassReservationType -> {
                    "/activitypass/$locationId/order/reservation/$reservationId"
                }
                campingReservationType -> {
                    "/camping/reservations/orderdetails?id=$reservationId"
                }
                lotteryCampingReservationType -> {
                    "/campinglottery/$locationId/details/$reservationId"
                }
                lotteryPermitReservationType -> {
                    "/permits/$locationId/lottery/$lotteryId/registration/$reservationId"
                }
                parkPassReservationType -> {
                    "/sitepass/$facilityId/reservation/$reservationId"
                }
                passReservationType -> {
                    "/pass/order-details/reservation/$reservationId"
                }
                permitReservationType -> {
                    "/permits/$locationId/registration/$reservationId"
                }
                vehiclePermitReservationType -> {
                    "/vehiclepermits/$locationId/order/detail/$reservationId"
                }
                lorroVioReservationType -> {
                    "/tree-permits/$locationId/reservation/$reservationId"
                }
                ticketReservationType -> {
                    "/ticket/reservation/$reservationId/modify"
                }
                ticketLotteryReservationType -> {
                    "/ticket/facility/$facilityId/tour/$tourId/lottery/$lotteryInstanceId?applicationId=$applicationId"
                }
                torsaTiaReservationType -> {
                    "/timed-entry/reservation/$reservationId/modify"
                }
                venueReservationType -> {
                    "/venues/$venueId/reservation/$reservationId"
                }
                lotteryQueueReservationType -> {
                    "/queuelotteries/$locationId/registration/$reservationId"
                }
                belbenorReservationStatus -> {
                    "/belbenor-pass/order-details/$passType/$reservationId"
                }
                else -> {
                    ""
                }
            }
            // Unmatched types still launch the web view, with an empty path.
            BasicWebViewActivity.launch(context, url, context.getString(R.string.modify_reservation))
            // Finishing the cart review activity after launching the web view removes it from the
            // back stack.
            context.finish()
        }
    }

    companion object {

        @JvmStatic
        fun bindSelections(recyclerView: RecyclerView, model: ReservationItemModel) {
            // Builds one text row for each lottery selection and then one for each lottery
            // preference. A single counter is shared by both loops, so two selections and one
            // preference are numbered 1, 2 and 3.
            val rows = mutableListOf<CartLineRow>()
            val b = model.reservation
            var divisionMap: Map<String, String>? = null
            val lotterySelections = b.orderDetails?.lotterySelections
            var counter = 1
            // Selections are added only when orderDetails exists. The index from forEachIndexed is
            // ignored, and counter does the numbering instead.
            if (b.orderDetails != null && lotterySelections != null) {
                lotterySelections.forEachIndexed { _, selection ->
                    rows.add(CartLineRow(selection.getDescription(b.orderDetails?.locationId, counter)))
                    counter++
                }
            }
            divisionMap = b.orderDetails?.divisionMap
            val lotteryPreference = b.orderDetails?.lotteryPreference
            lotteryPreference?.forEach { preference ->
                val divisionId = preference.divisionId
                // A preference whose division is not in divisionMap, or that has no map at all,
                // gets an empty division description.
                val divisionDescription = divisionMap?.get(divisionId) ?: ""
                rows.add(CartLineRow(preference.getDescription(counter, divisionDescription)))
                counter++
            }
            // Each bind installs a new adapter in place of any earlier one, and then notifies it.
            val adapter = ItemTypeAdapter(1).also { it.addItems(rows) }
            recyclerView.adapter = adapter
            recyclerView.adapter?.notifyDataSetChanged()
        }

        /**
         * Binds the reservation's primary entity image.
         */
        @JvmStatic
        fun bindEntityImage(imageView: ImageView, model: ReservationItemModel) {
            val b = model.reservation
            // Maps the upper-cased type to the entity kind passed to the image loader: "tour",
            // "torsatia_tour" or "campsite", with "asset" for everything else.
            var entityType = when (b.inventoryType?.uppercase()) {
                ticketReservationType -> {
                    "tour"
                }
                torsaTiaReservationType -> {
                    "torsatia_tour"
                }
                campingReservationType -> {
                    "campsite"
                }
                else -> "asset"
            }
            imageView.fetchShowPrimaryEntityImage(b.entityId, entityType, true)
        }

        @JvmStatic
        fun bindTypeIcon(textView: TextView, model: ReservationItemModel) {
            val b = model.reservation
            @DrawableRes
            val icon: Int = when {
                // Branches are tested in order, so a lottery type gets the lottery icon even if it
                // would also match a later list. Camping then chooses the car icon for day use and
                // the campsite icon otherwise.
                b.inventoryType.orEmpty().contains("lottery", true) -> {R.drawable.ic_calendar_lottery}
                b.inventoryType?.uppercase() == campingReservationType -> {if (b.isDayUse) R.drawable.ic_car else R.drawable.ic_campsite}
                listOf(ticketReservationType, torsaTiaReservationType)
                    .contains(b.inventoryType?.uppercase()) -> {R.drawable.ic_ticket}
                listOf(activityPassReservationType, passReservationType,
                    parkPassReservationType).contains(b.inventoryType?.uppercase()) -> {R.drawable.ic_park_pass}
                listOf(permitReservationType, vehiclePermitReservationType, lorroVioReservationType)
                    .contains(b.inventoryType?.uppercase()) -> {R.drawable.ic_permit_facility}
                b.inventoryType?.uppercase() == venueReservationType -> {R.drawable.ic_venue}
                else -> 0
            }
            // For unmatched types the icon is 0, which clears the start drawable. Passing 0 for
            // the top, end and bottom positions leaves those sides empty.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }

}
