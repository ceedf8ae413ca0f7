/*
 * Builds the display model for one card in the booking lists, from either a search result or a
 * tour. The search-result constructor copies fields and, when given a context, picks the
 * availability label, background drawable and text colour, with separate colour resources in dark
 * mode. The tour constructor fills a purple-status card with no image or rating. Both start from
 * the primary constructor's defaults, so any field a path skips keeps its default value.
 */
package app.booking.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.AvailableDate
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.titleCased

data class EntityCardModel(
    var entityCardView: CardItem = CardItem.HOME,
    var id: String = "",
    var type: String = "",
    var typeId: Int = 0,
    @JvmField
    var title: String = "",
    var subTitle: String? = null,
    var description: String? = null,
    var price: SpannableString? = null,
    var img: String? = null,
    var facilityId: String? = null,
    var rating: Float = 0.0F,
    var ratingQty: Int = 0,
    var availability: SpannableString? = null,
    @ColorInt
    var availabilityColor: Int = Color.BLACK,
    @ColorInt
    val availabilityBgColor: Int = Color.WHITE,
    var availabilityBg: Drawable? = null,
    var activitypassCount: Int = 0,
    var campgroundsCount: Int = 0,
    var isCommercialQuota: Boolean? = null,
    var campsiteTypeOfUse: List<String>? = ArrayList(),
    var availableDates : List<AvailableDate>? = null,
    var selected: Boolean = false
) {
    /** Cleared when an availability check finds no dates; unavailable cards are dropped from the list. */
    var isAvailable: Boolean = true

    /** The card's parent facility, when known; only an online one is checked for availability. */
    var parentEntity: ParentEntity? = null

    /**
     * Builds a home card as if no dates were selected, so a result that reaches the availability
     * branch with null availability shows the set-dates prompt.
     */
    constructor(context: FragmentActivity?, data: SearchResultItemData) : this(context, data, CardItem.HOME, false)

    constructor(
        context: Context?,
        item: SearchResultItemData,
        entityCardView: CardItem,
        datesSelected: Boolean
    ) : this() {
        this.availableDates = item.availableDates
        this.entityCardView = entityCardView
        val entityId = item.entityId ?: ""
        this.id = entityId
        this.type = item.entityType ?: ""
        this.title = item.name?.titleCased() ?: ""
        this.subTitle = item.subLabel
        // Map cards pass false as the third flag to getCountLabelText, and every other kind passes
        // true.
        this.description = item.getCountLabelText("", true, entityCardView != CardItem.MAP)
        this.img = item.previewImageUrl
        this.rating = item.averageRating ?: 0.0F
        this.ratingQty = item.numberOfRatings ?: 0
        this.campsiteTypeOfUse = item.campsiteTypeOfUse
        val price = item.priceRange
        // A null price range leaves price null; otherwise getPriceText gets false for the single
        // entity id compared here and true for all others.
        this.price = price?.getPriceText(entityId != "10004152")
        // Without a context no availability text, drawable or colour is set, so availability stays
        // null, availabilityBg stays null and availabilityColor stays black.
        if (context != null) {
            // The light-green capsule is the baseline; the branches below replace it, and any case
            // none of them matches keeps it.
            this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_status_capsule)
            this.availabilityColor = if (isDarkMode()) {
                ContextCompat.getColor(context, R.color.dark_light_green)
            } else {
                ContextCompat.getColor(context, R.color.light_green)
            }
            // Lottery results are checked first, ignoring case, and get the yellow lottery
            // styling. They skip the count parsing and the availability label, so both counts stay
            // 0.
            if (item.type.equals("CAMPING_LOTTERY", true)) {
                this.availability = SpannableString("Lottery")
                this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_lotttery)
                this.availabilityColor = if (isDarkMode()) {
                    ContextCompat.getColor(context, R.color.dark_yellow_strong)
                } else {
                    ContextCompat.getColor(context, R.color.yellow_strong)
                }
            } else {
                // Counts arrive as strings; a null or non-numeric value such as "abc" becomes 0.
                this.activitypassCount = item.activitypassCount?.toIntOrNull() ?: 0
                this.campgroundsCount = item.campgroundsCount?.toIntOrNull() ?: 0
                // Only results that are not ticket lotteries, rec areas, activity passes,
                // campsites or permits get an availability label; the rest keep null text over the
                // capsule.
                if(!ticketsAPI.isTicketLottery(item.entityId) && !item.isRecArea && !item.isActivityPass && !item.isCampsite && !item.isPermit) {
                    // Null availability with no dates chosen asks the user to set dates; with
                    // dates chosen it falls through to the empty check below and shows
                    // Unavailable.
                    if (item.availability == null && !datesSelected) {
                        this.availability = SpannableString("Set Dates for Availability")
                    } else {
                        // Matches ignore case, so "AVAILABLE" also gets the green square. A
                        // non-empty value that matches none of these leaves availability null with
                        // the capsule styling.
                        if (item.availability.equals("Available", true)) {
                            this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_status_square)
                            this.availabilityColor = if (isDarkMode()) {
                                ContextCompat.getColor(context, R.color.dark_green)
                            } else {
                                ContextCompat.getColor(context, R.color.green)
                            }
                            this.availability = SpannableString("Available")
                        } else if (item.availability.equals("Partially Available", true)) {
                            this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_status_square)
                            this.availabilityColor = if (isDarkMode()) {
                                ContextCompat.getColor(context, R.color.dark_green)
                            } else {
                                ContextCompat.getColor(context, R.color.green)
                            }
                            this.availability = SpannableString("Partially Available")
                        } else if (item.availability.equals("Not Reservable", true)) {
                            // Not Reservable is shown as first-come, first-served and keeps the
                            // light-green capsule and colour.
                            this.availability = SpannableString("First-Come, First-Served")
                        } else if (item.availability.equals("Unavailable", true)) {
                            this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_status_delight_pink)
                            this.availabilityColor = if (isDarkMode()) {
                                ContextCompat.getColor(context, R.color.dark_rose)
                            } else {
                                ContextCompat.getColor(context, R.color.darker_rose)
                            }
                            this.availability = SpannableString("Unavailable")
                        } else if (item.availability.isNullOrEmpty()) {
                            this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_status_delight_pink)
                            this.availabilityColor = if (isDarkMode()) {
                                ContextCompat.getColor(context, R.color.dark_rose)
                            } else {
                                ContextCompat.getColor(context, R.color.darker_rose)
                            }
                            this.availability = SpannableString("Unavailable")
                        }
                    }
                }

            }
        }
    }

    /**
     * Tour cards are always home cards; the slot type is stored as the card type, and the image
     * and rating are cleared explicitly.
     */
    constructor(context: FragmentActivity?, item: Tour, slotType: String) : this() {
        this.entityCardView = CardItem.HOME
        this.id = item.tourId ?: ""
        this.type = slotType
        this.typeId = item.tourTypeId ?: 0
        this.title = item.tourName?.titleCased() ?: ""
        this.facilityId = item.facilityId
        this.isCommercialQuota = item.isCommercialQuota
        this.img = null
        this.rating = 0.0F
        this.ratingQty = 0
        // Without a context the tour card keeps the default black colour and no background.
        if (context != null) {
            //TODO color
            this.availabilityBg = ContextCompat.getDrawable(context, R.drawable.bg_status_square)
            this.availabilityColor = ContextCompat.getColor(context, R.color.regulars_purple)
        }
    }
}

/** The facility a card belongs to; [isOnline] when it sells online. */
data class ParentEntity(val id: String?, val isOnline: Boolean)
