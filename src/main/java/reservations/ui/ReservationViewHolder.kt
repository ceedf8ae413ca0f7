/*
 * Fills one list row from whichever model object bind receives: a plain header string, a
 * reservation, a lottery order, a pass or an offline payment. It also routes taps on the row to
 * the ReservationActionListener. bind picks a branch by runtime type, remembers the object in
 * item, looks up the row's child views by id and sets their text, icons, colors and visibility;
 * annual-pass reservations are handed off to bindAnnualPass. onClick and the review and
 * action-button listeners set during bind all report back through delegate, so bind must run
 * before any tap reaches the row. The nullable fragment supplies most colors and strings, and
 * steps that need it are skipped when it is null.
 */
package reservations.ui

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.list.adapters.ClickableViewHolder
import androidx.core.text.HtmlCompat
import web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.canceledReservationStatus
import com.seltalor.r1smobile.model.closureReservationStatus
import com.seltalor.r1smobile.model.voidedReservationStatus
import com.seltalor.r1smobile.model.ticketReservationType
import com.seltalor.r1smobile.model.torsaTiaReservationType
import com.seltalor.r1smobile.model.lorroVioReservationType
import com.seltalor.r1smobile.model.permitReservationType
import com.seltalor.r1smobile.model.venueReservationType
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.loadReservationLocationImage
import com.seltalor.r1smobile.utilities.humanize
import com.seltalor.r1smobile.utilities.capitalizeWords
import com.seltalor.r1smobile.utilities.loadFromPicasso
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import com.seltalor.r1smobile.utilities.displayFallbackImage
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.views.RateView

/**
 * ratings is looked up by reservationId for past reservations and may lack an entry, in which case
 * the lookup gives null. delegate receives every item tap and review tap. Child views are found by
 * id on each bind, so the rows served may use different layouts, and any child may be absent
 * except the ones dereferenced with !!.
 */
class ReservationViewHolder(
    private val fragment: FragmentActivity?,
    itemView: View,
    private val ratings: Map<*, RatingReview?>,
    private val delegate: ReservationActionListener
) : ClickableViewHolder(itemView) {

    /**
     * Holds the object most recently bound, which onClick passes to delegate. It is assigned only
     * inside the matched branches of bind, so a null or unmatched item leaves the previous value
     * in place. A tap before the first matching bind throws UninitializedPropertyAccessException.
     */
    private lateinit var item: java.io.Serializable

    /**
     * Taps on the review text or the rating view count as review requests. Any other view id,
     * including a null view, is treated as a tap on the whole item.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.writeReviewText || v?.id == R.id.rateView) {
            delegate.onReviewClicked(item)
        } else {
            delegate.onItemClicked(item)
        }
    }

    /**
     * Each branch sets visibility explicitly for the views it uses instead of relying on layout
     * defaults. The same itemView can be bound again with a different item and would otherwise
     * keep views shown or hidden by the earlier bind. Items of any other type, or null, change
     * nothing.
     */
    override fun bind(item: Any?) {
        when (item) {
            is String -> {
                // A String row assumes the whole itemView is a TextView; a layout whose root is
                // not one throws ClassCastException here.
                this.item = item as java.io.Serializable
                (itemView as TextView).text = item
            }

            is ReservationBase -> {
                // The cast requires the ReservationBase instance to be Serializable at runtime;
                // otherwise it throws ClassCastException before anything is drawn.
                this.item = item as java.io.Serializable
                // Annual passes use the pass-style row and skip every step below, including review
                // and image handling.
                if (item.isAnnualPass) {
                    bindAnnualPass(item)
                    return
                }
                // Every lookup is nullable, so a layout lacking one of these views simply skips
                // the steps that touch it.
                val image: ImageView? = itemView.findViewById(R.id.image)
                val type: TextView? = itemView.findViewById(R.id.type)
                val name: TextView? = itemView.findViewById(R.id.name)
                val location: TextView? = itemView.findViewById(R.id.location)
                val dates: TextView? = itemView.findViewById(R.id.dates)
                val header: TextView? = itemView.findViewById(R.id.header)
                val sub: TextView? = itemView.findViewById(R.id.sub)
                val total: TextView? = itemView.findViewById(R.id.total)
                val reviewLayout: LinearLayout? = itemView.findViewById(R.id.reviewLayout)
                val writeReviewText: TextView? = itemView.findViewById(R.id.writeReviewText)
                val results: TextView? = itemView.findViewById(R.id.results)
                val rateView: RateView? = itemView.findViewById(R.id.rateView)
                val typeBadge: ImageView? = itemView.findViewById(R.id.type_badge)
                val typeBadgeIcon: ImageView? = itemView.findViewById(R.id.type_badge_icon)
                // header is dereferenced with !!, so this branch requires the layout to contain
                // R.id.header.
                header!!.visibility = View.GONE
                sub?.visibility = View.GONE
                results?.visibility = View.GONE
                // Name and location are set generically here; the ticket branch below swaps them
                // after the type check.
                val locationName = item.locationName()
                name?.text = locationName?.titleCased()
                val status = item.status
                // Only three statuses get a label. For example, a canceled reservation shows
                // "Cancelled" in the total slot, while any other status, including null, gets no
                // label.
                val statusModel: String? = when (status) {
                    canceledReservationStatus -> "Cancelled"
                    closureReservationStatus -> "Closure"
                    voidedReservationStatus -> "Voided"
                    else -> null
                }

                if (statusModel != null) {
                    total?.text = statusModel
                    total?.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so rows with and without
                    // a status label line up.
                    total?.visibility = View.INVISIBLE
                }
                location?.text = item.locationDescription()
                dates?.text = item.datesDescriptionShort()

                // inventoryType is compared case-insensitively, and ticket and torsaTia types
                // share this branch. A null inventoryType fails every comparison and falls through
                // to the campground branch.
                if (item.inventoryType
                        ?.equals(ticketReservationType, ignoreCase = true) == true || item.inventoryType
                        ?.equals(
                            torsaTiaReservationType,
                            ignoreCase = true
                        ) == true
                ) {
                    // Each branch sets both the label's leading drawable and its text, so a
                    // rebound row never keeps the previous type's icon or wording.
                    type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ticket_red, 0, 0, 0)
                    type?.setText(R.string.ticket)
                    // The badge and its icon appear only in dark mode; in light mode both are
                    // hidden and the label's drawable alone shows the kind. Background and tint
                    // need the fragment, so with a null fragment the badge is made visible without
                    // them.
                    if (isDarkMode()) {
                        typeBadgeIcon?.setImageResource(R.drawable.ticket_red)
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.teal_accent))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                    // Tickets show the description as the title and the location name below it
                    name?.text = item.locationDescription()
                    location?.text = locationName?.titleCased()
                } else if (item.inventoryType
                        ?.equals(lorroVioReservationType, ignoreCase = true) == true
                ) {
                    // Tree-permit rows use the medal icon and sun_deep tint, the same styling as
                    // the permit branch below; only the label text differs.
                    type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal, 0, 0, 0)
                    type?.setText(R.string.tree_permit)
                    if (isDarkMode()) {
                        typeBadgeIcon?.setImageResource(R.drawable.medal)
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.sun_deep))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                } else if (item.inventoryType?.equals(permitReservationType, ignoreCase = true) == true) {
                    type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal, 0, 0, 0)
                    type?.setText(R.string.permits)
                    if (isDarkMode()) {
                        typeBadgeIcon?.setImageResource(R.drawable.medal)
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.sun_deep))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                } else if (item.inventoryType
                        ?.equals(venueReservationType, ignoreCase = true) == true
                ) {
                    // Venue rows use the teal ticket icon, the teal_accent tint and the tpa label.
                    type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ticket_teal, 0, 0, 0)
                    type?.setText(R.string.tpa)
                    if (isDarkMode()) {
                        typeBadgeIcon?.setImageResource(R.drawable.ticket_teal)
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.teal_accent))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                } else {
                    // Everything not matched above, including unknown and null inventory types, is
                    // shown as a campground. isDayUse only chooses between the compass and camping
                    // icons, for both the label and the badge.
                    if (item.isDayUse) {
                        type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.compass, 0, 0, 0)
                        typeBadgeIcon?.setImageResource(R.drawable.compass)
                    } else {
                        type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camping, 0, 0, 0)
                        typeBadgeIcon?.setImageResource(R.drawable.camping)
                    }
                    type?.setText(R.string.campground)
                    if (isDarkMode()) {
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.inventory_day))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                }

                // Past reservations get muted date text and the review area. In dark mode the
                // white_mute color is applied only when fragment is non-null.
                if (item.isPast) {
                    if (isDarkMode()) {
                        if (fragment != null) dates?.setTextColor(ContextCompat.getColor(fragment, R.color.white_mute))
                    } else {
                        dates?.setTextColor(Color.DKGRAY)
                    }
                    rateView?.visibility = View.VISIBLE
                    reviewLayout?.visibility = View.VISIBLE
                    writeReviewText?.visibility = View.VISIBLE

                    // setView receives the stored rating for this reservationId, or null when the
                    // map has none. Its Boolean result decides whether taps on the review views
                    // below reach delegate.
                    val reviewAction = RatingReview.setView(
                        fragment,
                        ratings[item.reservationId],
                        item,
                        writeReviewText,
                        rateView,
                        null
                    )

                    // The listeners are set on every bind so they capture the current item and
                    // reviewAction. When reviewAction is false, a tap on the rating, the text or
                    // the layout does nothing.
                    rateView?.setOnClickListener { if (reviewAction) delegate.onReviewClicked(item) }
                    writeReviewText?.setOnClickListener { if (reviewAction) delegate.onReviewClicked(item) }
                    reviewLayout?.setOnClickListener { if (reviewAction) delegate.onReviewClicked(item) }
                } else {
                    // Upcoming reservations hide the review area. Date colors need fragment, so
                    // with a null fragment the date keeps whatever color it already had.
                    if (fragment != null) {
                        if (isDarkMode()) {
                            dates?.setTextColor(ContextCompat.getColor(fragment, R.color.box_stroke))
                        } else {
                            dates?.setTextColor(ContextCompat.getColor(fragment, R.color.dark_jazz_blue))
                        }
                    }
                    reviewLayout?.visibility = View.GONE
                }

                // The location image is loaded only when the layout has an image view.
                if (image != null) {
                    loadReservationLocationImage(image, item, fragment)
                }
            }

            is OrderLottery -> {
                // Lottery orders use the same row but show trip dates and result availability in
                // sub and results, which the reservation branch hides.
                this.item = item
                val image: ImageView? = itemView.findViewById(R.id.image)
                val type: TextView? = itemView.findViewById(R.id.type)
                val location: TextView? = itemView.findViewById(R.id.location)
                val name: TextView? = itemView.findViewById(R.id.name)
                val header: TextView? = itemView.findViewById(R.id.header)
                val dates: TextView? = itemView.findViewById(R.id.dates)
                val reviewLayout: LinearLayout? = itemView.findViewById(R.id.reviewLayout)
                val sub: TextView? = itemView.findViewById(R.id.sub)
                val results: TextView? = itemView.findViewById(R.id.results)
                val typeBadge: ImageView? = itemView.findViewById(R.id.type_badge)
                val typeBadgeIcon: ImageView? = itemView.findViewById(R.id.type_badge_icon)

                reviewLayout?.visibility = View.GONE
                header?.visibility = View.GONE
                sub?.visibility = View.VISIBLE
                results?.visibility = View.VISIBLE
                // The lottery name is the title and the location name sits below it.
                name?.text = item.lotteryName?.titleCased()
                location?.text = item.locationName()?.titleCased()

                // The labels are bolded with HTML. fromHtml with flags 0 uses legacy mode, so the
                // b tags become bold spans rather than literal text.
                val resultsString = "<b>Trip Dates:</b> ${item.datesDescription()}"
                sub?.text = HtmlCompat.fromHtml(resultsString, 0)

                val orElseResultsString = "<b>Results:</b> ${item.resultsAvailableDescription()}"
                results?.text = HtmlCompat.fromHtml(orElseResultsString, 0)

                type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lottery_blue, 0, 0, 0)
                type?.setText(R.string.lotteries)

                // Unlike the other branches, the badge here uses itemView.context, so it is tinted
                // even when fragment is null.
                if (isDarkMode()) {
                    typeBadgeIcon?.setImageResource(R.drawable.lottery_blue)
                    val context = itemView.context
                    typeBadge?.background = ContextCompat.getDrawable(context, R.drawable.ovalbutton_yellow)
                    typeBadge?.backgroundTintList = ColorStateList
                        .valueOf(ContextCompat.getColor(context, R.color.blue_accent))
                    typeBadge?.visibility = View.VISIBLE
                    typeBadgeIcon?.visibility = View.VISIBLE
                } else {
                    typeBadge?.visibility = View.GONE
                    typeBadgeIcon?.visibility = View.GONE
                }

                // The dates view holds the lottery status rather than dates, humanized and
                // word-capitalized. Some statuses replace it with the unsuccessful string below.
                dates?.visibility = View.VISIBLE
                dates?.text = item.status?.humanize()?.capitalizeWords()

                val statusText = item.status

                // Set text color and text for status
                var colorId = if (isDarkMode()) R.color.white_mute else R.color.red_accent
                // Status is matched lower-cased. For example, "Pending_Action" becomes
                // "pending_action" and keeps the default white_mute or red_accent color. A status
                // outside these cases, or null, also keeps the default.
                val status = statusText?.lowercase()
                when (status) {
                    "open", "accepted" -> {
                        colorId = if (isDarkMode()) R.color.inventory_permitted else R.color.dark_jazz_blue
                    }

                    "declined" -> {
                        // Declined, lost and unsuccessful statuses all display the same
                        // unsuccessful text, but declined uses sun_dark in dark mode.
                        dates?.setText(R.string.unsuccessful)
                        colorId = if (isDarkMode()) R.color.sun_dark else R.color.red_accent
                    }

                    "lost", "unsuccessful" -> {
                        dates?.setText(R.string.unsuccessful)
                        colorId = if (isDarkMode()) R.color.white_mute else R.color.red_accent
                    }

                    "successful" -> {
                        colorId = if (isDarkMode()) R.color.inventory_permitted else R.color.dark_jazz_blue
                    }

                    "submitted", "pending", "pending_action" -> {
                        colorId = if (isDarkMode()) R.color.white_mute else R.color.red_accent
                    }
                }

                // This past/upcoming color stays visible only when fragment is null, because the
                // status color at the end of the branch overwrites it otherwise.
                if (item.isPast()) {
                    if (isDarkMode()) {
                        if (fragment != null) dates?.setTextColor(
                            ContextCompat.getColor(
                                fragment,
                                R.color.white_mute
                            )
                        )
                    } else {
                        dates?.setTextColor(Color.DKGRAY)
                    }
                } else {
                    val context = itemView.context
                    if (context != null) {
                        if (isDarkMode()) {
                            dates?.setTextColor(ContextCompat.getColor(context, R.color.box_stroke))
                        } else {
                            dates?.setTextColor(ContextCompat.getColor(context, R.color.dark_jazz_blue))
                        }
                    }
                }

                // This runs last, so the status-based colorId wins over the past/upcoming color
                // set above.
                fragment?.let { dates?.setTextColor(ContextCompat.getColor(it, colorId)) }
                if (image != null) {
                    loadReservationLocationImage(image, item, fragment)
                }
            }

            is ReservationPass -> {
                // Pass rows color the whole itemView background, which the lottery and payment
                // branches do not set.
                this.item = item
                val reservation = item
                val image: ImageView? = itemView.findViewById(R.id.image)
                val name: TextView? = itemView.findViewById(R.id.name)
                val type: TextView? = itemView.findViewById(R.id.type)
                val location: TextView? = itemView.findViewById(R.id.location)
                val date: TextView? = itemView.findViewById(R.id.dates)
                val actionButton: Button? = itemView.findViewById(R.id.actionButton)

                // Active passes hide the action button and use the highlight background with a
                // link-colored date; inactive ones show the button on white. date is dereferenced
                // with !!, so the layout must contain R.id.dates.
                if (reservation.isActive) {
                    actionButton?.visibility = View.GONE
                    itemView.setBackgroundColor(if (isDarkMode()) ContextCompat.getColor(itemView.context, R.color.blue_mute) else ContextCompat.getColor(itemView.context, R.color.theme));
                    date!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.linkColor));
                } else {
                    actionButton?.visibility = View.VISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                    date!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.inventory_info))
                }

                // Name and facility come from passInfo, so a null passInfo leaves both views with
                // null text.
                name?.text =
                    reservation.passInfo?.passName?.titleCased()
                location?.text = reservation.passInfo?.facilityName?.titleCased()
                date?.text = reservation.description

                // Passes that are not activity passes are labeled annual.
                if (reservation.isActivityPass)
                    type?.setText(R.string.pass_type_activity)
                else
                    type?.setText(R.string.pass_type_annual)

                // The action button reports the pass as an item tap, the same as onClick does for
                // taps outside the review views.
                actionButton?.setOnClickListener { delegate.onItemClicked(reservation) }

                // Padding and scale type are reset here because bindAnnualPass sets vertical
                // padding and CENTER_INSIDE on the same image view, and a rebound row would keep
                // them.
                image?.setPadding(0, 0, 0, 0)
                image?.scaleType = ImageView.ScaleType.CENTER_CROP

                // The pass's own image is tried first. If it is missing, the image view is
                // missing, or loadFromPicasso reports failure, the entity image for the asset id
                // is fetched instead.
                var success = false
                val passImage = reservation.passInfo?.passImage
                if (passImage != null && image != null) {
                    success = image.loadFromPicasso(passImage)
                }

                if (!success)
                    // A null assetId is passed on as an empty string.
                    image?.fetchShowPrimaryEntityImage(reservation.assetId ?: "", "asset", true)
            }

            is OfflinePayment -> {
                // Offline payments show an amount due in the header and amount views, and hide the
                // review, sub and results views.
                this.item = item
                val paymentReservation = item
                val image: ImageView? = itemView.findViewById(R.id.image)
                val type: TextView? = itemView.findViewById(R.id.type)
                val location: TextView? = itemView.findViewById(R.id.location)
                val name: TextView? = itemView.findViewById(R.id.name)
                val header: TextView? = itemView.findViewById(R.id.header)
                // The amount comes from R.id.amount, not the R.id.total view the reservation
                // branch uses for status labels.
                val total: TextView? = itemView.findViewById(R.id.amount)
                val dates: TextView? = itemView.findViewById(R.id.dates)
                val reviewLayout: LinearLayout? = itemView.findViewById(R.id.reviewLayout)
                val sub: TextView? = itemView.findViewById(R.id.sub)
                val results: TextView? = itemView.findViewById(R.id.results)
                val typeBadge: ImageView? = itemView.findViewById(R.id.type_badge)
                val typeBadgeIcon: ImageView? = itemView.findViewById(R.id.type_badge_icon)

                results?.visibility = View.GONE
                sub?.visibility = View.GONE
                reviewLayout?.visibility = View.GONE
                header?.visibility = View.VISIBLE
                total?.visibility = View.VISIBLE

                val facilityName = paymentReservation.facilityName

                // Only an exact, case-sensitive "OCC" type gets campsite styling and a campsite
                // location line. Every other type is styled as an activity pass with an empty
                // location.
                if (paymentReservation.type == "OCC") {
                    location?.text = "Campsite " + paymentReservation.campsiteName
                    // Set type label and badge to camping style
                    type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.campsite, 0, 0, 0)
                    type?.setText(R.string.campground)
                    if (isDarkMode()) {
                        typeBadgeIcon?.setImageResource(R.drawable.campsite)
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.inventory_day))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                } else {
                    location?.text = ""
                    // Set type label and badge to pass style
                    type?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cards_color, 0, 0, 0)
                    type?.setText(R.string.pass_type_activity)
                    if (isDarkMode()) {
                        typeBadgeIcon?.setImageResource(R.drawable.cards_color)
                        fragment?.let {
                            typeBadge?.background = ContextCompat.getDrawable(it, R.drawable.ovalbutton_yellow)
                            typeBadge?.backgroundTintList = ColorStateList
                                .valueOf(ContextCompat.getColor(fragment, R.color.green_accent))
                        }
                        typeBadge?.visibility = View.VISIBLE
                        typeBadgeIcon?.visibility = View.VISIBLE
                    } else {
                        typeBadge?.visibility = View.GONE
                        typeBadgeIcon?.visibility = View.GONE
                    }
                }

                name?.text = facilityName.titleCased()
                // With a null fragment the header text is set to null and shows nothing.
                header?.text = fragment?.getString(R.string.receipt_amount_due)
                total?.text = paymentReservation.total.formatToMoney()

                // Both dates are formatted with formatMonthDay and joined with a dash.
                dates?.text = "${paymentReservation.checkInDate?.formatMonthDay()} - ${paymentReservation.checkOutDate?.formatMonthDay()}"

                if (fragment != null) {
                    if (isDarkMode()) {
                        dates?.setTextColor(ContextCompat.getColor(fragment, R.color.box_stroke))
                    } else {
                        dates?.setTextColor(ContextCompat.getColor(fragment, R.color.dark_jazz_blue))
                    }
                }

                // Offline payments always show the fallback image; no location image is loaded for
                // them.
                if (image != null) {
                    image.displayFallbackImage()
                }
            }
        }
    }

    /**
     * Styles a ReservationBase that is an annual pass like a pass row, with its active state
     * controlling the background, the date color and whether the renew button shows. The name and
     * location come from orderDetails, and the image becomes the fixed annual pass artwork. The
     * button opens the configured annual pass link through openWebView.
     */
    private fun bindAnnualPass(item: ReservationBase) {
        val image: ImageView? = itemView.findViewById(R.id.image)
        val type: TextView? = itemView.findViewById(R.id.type)
        val name: TextView? = itemView.findViewById(R.id.name)
        val location: TextView? = itemView.findViewById(R.id.location)
        val dates: TextView? = itemView.findViewById(R.id.dates)
        val actionButton: Button? = itemView.findViewById(R.id.actionButton)
        if (item.isActive) {
            actionButton?.visibility = View.GONE
            itemView.setBackgroundColor(if (isDarkMode()) ContextCompat.getColor(itemView.context, R.color.blue_mute) else ContextCompat.getColor(itemView.context, R.color.theme));
            // dates must exist in the layout because of the !! dereference.
            dates!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.linkColor));
        } else {
            actionButton?.visibility = View.VISIBLE
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            dates!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.inventory_info))
        }

        name?.text = item.orderDetails?.productName?.titleCased()
        location?.text = item.orderDetails?.description?.titleCased()
        dates?.text = item.annualDateDescription
        type?.text = fragment?.getString(R.string.parks_pass)
        // Artwork, background, padding and CENTER_INSIDE are applied only with a non-null
        // fragment; without it the image view keeps whatever an earlier bind left.
        if (fragment != null) {
            image?.setImageDrawable(ContextCompat.getDrawable(fragment, R.drawable.accent_green_annual_passimg))
            image?.setBackgroundResource(R.drawable.ovalbutton_background_white)
            val defaultPadding = fragment.resources.getDimensionPixelOffset(R.dimen.default_padding)
            image?.setPadding(0, defaultPadding, 0, defaultPadding)
            image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // The link is read from a string resource through itemView.context, so it does not depend
        // on fragment.
        actionButton?.setOnClickListener {
            openWebView(itemView.context.getString(R.string.config_annual_pass_link))
        }
    }

    /**
     * Opens the given url in the app's basic web view, titled with the renew string or left
     * untitled when fragment is null, under a fixed analytics screen title. Every optional flag is
     * off and every optional link is null. The annual pass action button calls it.
     */
    fun openWebView(url: String?) {
        BasicWebViewLauncher.open(
            fragment,
            url,
            fragment?.getString(R.string.renew) ?: "",
            urlOnly = false,
            titleInText = null,
            clickLinkToOpen = null,
            templateLinkForEmail = null,
            isHtmlCode = false,
            isTermsOfService = false,
            templateUrl = null,
            analyticsScreenTitle = "Renew Pass Order Details"
        )
    }
}
