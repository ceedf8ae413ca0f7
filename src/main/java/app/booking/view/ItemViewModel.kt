/*
 * Wraps an EntityCardModel for data binding and turns its type string and fields into a padded
 * label, a drawable icon and rating text. Its static binding adapters also set a view's image,
 * icon, availability background and icon tint. Each getter reads item on every call, so the
 * results follow the wrapped model's current fields. The companion binders take the view model as
 * nullable and leave the view untouched when it is null. In both getLabel and getIconResId, the
 * day-use check on campsiteTypeOfUse runs before the type lookup, so it overrides the type.
 */
package app.booking.view

import android.content.res.ColorStateList
import android.text.SpannableString
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BaseObservable
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.buildRating
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.actions.StringHelpers
import coil.Coil
import coil.request.ImageRequest

/**
 * compact switches getIconResId to the small "_s" drawable set; highlighted and listener are only
 * held as properties here.
 */
class ItemViewModel(
        @JvmField
        val item: EntityCardModel,
        val highlighted: Boolean = false,
        val listener: NavItemListener? = null,
        val compact: Boolean = false
) : BaseObservable() {

    /**
     * A campsiteTypeOfUse with exactly one entry equal to "Day" in any case yields "Day Use"
     * whatever the type: ["day"] with type "campground" gives "        Day Use", while
     * ["Day","Night"] falls through to the type lookup.
     */
    fun getLabel() : String {

        if (item.campsiteTypeOfUse?.size == 1 && item.campsiteTypeOfUse?.getOrNull(0)?.equals("Day", ignoreCase = true) == true) {
            return "        Day Use"
        }

        // Several types share a label; for example "tour", "torsatia" and "torsatia_tour" all read
        // Tickets & Tours. An unlisted type is passed with the same eight-space padding to
        // StringHelpers.concat2.
        return when(item.type) {
            "Camping" -> "        Camping"
            "campground" -> "        Campground"
            "facility" -> "        Tickets"
            "sitepass" -> "        Site Pass"
            "recarea" -> "        Recreation Area"
            "torsatia" -> "        Tickets & Tours"
            "day_use" -> "        Day Use"
            "lorrovio" -> "        Tree Permit"
            "tour" -> "        Tickets & Tours"
            "torsatia_tour" -> "        Tickets & Tours"
            "ticketfacility" -> "        Tickets"
            "vehiclepermit" -> "        Permits"
            "permit" -> "        Permits"
            "pass" -> "        Pass"
            "activitypass" -> "        Activity Pass"
            "venuereservations" -> "        Venue"
            "interagencypass" -> "        Pass"
            else -> StringHelpers.concat2("        ", item.type)
        }
    }


    /**
     * The day-use rule wins first, then compact picks the small or full icon table; a type missing
     * from the chosen table returns 0, which bindIcon hands straight to setImageResource.
     */
    fun getIconResId() : Int {
        val daysItemFalls = item.campsiteTypeOfUse
        when {
                daysItemFalls?.size == 1 && daysItemFalls?.getOrNull(0)?.equals("Day", ignoreCase = true) == true -> return R.drawable.ic_day_hike
        }
        // "Camping" and "day_use" have labels in getLabel but appear in neither icon table, so
        // they return 0 unless the day-use rule matched.
        if (compact) {
            return when(item.type) {
                "campground" -> R.drawable.ic_camping_s
                "facility" -> R.drawable.ic_facility_s
                "sitepass" -> R.drawable.ic_pass_s
                "recarea" -> R.drawable.ic_rectangle_tree_s
                "lorrovio" -> R.drawable.ic_permit_s
                "tour" -> R.drawable.ic_facility_s
                "torsatia_tour" -> R.drawable.ic_facility_s
                "vehiclepermit" -> R.drawable.ic_permit_s
                "ticketfacility" -> R.drawable.ic_facility_s
                "torsatia" -> R.drawable.ic_facility_s
                "permit" -> R.drawable.ic_permit_s
                "pass" -> R.drawable.ic_pass_s
                "interagencypass" -> R.drawable.ic_pass_s
                "activitypass" -> R.drawable.ic_pass_s
                "venuereservations" -> R.drawable.ic_venue_s
                "campsite" -> R.drawable.ic_camping_s
                else -> 0
            }
        }
        else {
            return when (item.type) {
                "campground" -> R.drawable.ic_camping
                "facility" -> R.drawable.ic_facility
                "venuereservations" -> R.drawable.ic_venue
                "recarea" -> R.drawable.ic_rectangle_tree
                "torsatia" -> R.drawable.ic_facility
                "lorrovio" -> R.drawable.ic_permit
                "torsatia_tour" -> R.drawable.ic_facility
                "tour" -> R.drawable.ic_facility
                "vehiclepermit" -> R.drawable.ic_permit
                "pass" -> R.drawable.ic_pass
                "ticketfacility" -> R.drawable.ic_facility
                "permit" -> R.drawable.ic_permit
                "sitepass" -> R.drawable.ic_pass
                "activitypass" -> R.drawable.ic_pass
                "campsite" -> R.drawable.ic_camping
                "interagencypass" -> R.drawable.ic_pass
                else -> 0
            }
        }
    }

    /**
     * The star text is built entirely by buildRating from the item's rating and ratingQty.
     */
    fun getRating() : SpannableString {
        return buildRating(
                item.rating,
                item.ratingQty
        )
    }

    companion object {
        /**
         * Missing img falls back to the ic_campground resource id, which is why img is typed Any.
         * The Coil request is enqueued, so the image reaches the view asynchronously after this
         * returns.
         */
        @JvmStatic fun bindImage(imageView: ImageView, model: ItemViewModel?) {
            model ?: return
            val img: Any = model.item.img ?: R.drawable.ic_campground
            Coil.imageLoader(imageView.context).enqueue(ImageRequest.Builder(imageView.context).data(img).target(imageView).build())
        }

        @JvmStatic fun bindIcon(imageView: ImageView, model: ItemViewModel?) {
            model ?: return
            imageView.setImageResource(model.getIconResId())
        }


        /**
         * The availabilityBg drawable takes priority; availabilityBgColor is applied only when
         * that drawable is null.
         */
        @JvmStatic fun bindBackground(textView: TextView, model: ItemViewModel?) {
            model ?: return
            val bg = model.item.availabilityBg
            if (bg != null) {
                textView.background = bg
            } else {
                textView.setBackgroundColor(model.item.availabilityBgColor)
            }
        }

        /**
         * The button_custom drawable is set first so the tint below has a background to act on.
         * Only an explicit default of MODE_NIGHT_YES counts as dark here; MODE_NIGHT_FOLLOW_SYSTEM
         * or any other default takes default_icon_tint.
         */
        @JvmStatic fun bindTint(imageView: ImageView, model: ItemViewModel?) {
            model ?: return
            imageView.background = ContextCompat.getDrawable(imageView.context, R.drawable.button_custom)

            // only the dark theme tints by reservable type
            val resId: Int =
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                // Pass types map to bg_facility, permit types to bg_permit, and ticket, tour and
                // "facility" types to bg_venue. Unlisted types such as "Camping" or "day_use" get
                // default_icon_tint.
                when(model.item.type) {
                    "pass" -> R.color.bg_facility
                    "interagencypass" -> R.color.bg_facility
                    "campground" -> R.color.bg_campground
                    "permit" -> R.color.bg_permit
                    "recarea" -> R.color.bg_rectangle_tree
                    "lorrovio" -> R.color.bg_permit
                    "venuereservations" -> R.color.bg_venue
                    "sitepass" -> R.color.bg_facility
                    "facility" -> R.color.bg_venue
                    "campsite" -> R.color.bg_campground
                    "ticketfacility" -> R.color.bg_venue
                    "tour" -> R.color.bg_venue
                    "torsatia_tour" -> R.color.bg_venue
                    "activitypass" -> R.color.bg_facility
                    "vehiclepermit" -> R.color.bg_permit
                    "torsatia" -> R.color.bg_venue
                    else -> R.color.default_icon_tint
                }
            }
            else {
                R.color.default_icon_tint
            }



            // The color resource is resolved against the view's context and applied as a
            // single-color tint list, so every view state gets the same tint.
            imageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(imageView.context, resId))
        }
    }
}
