package app.ui2

import android.graphics.Rect
import android.view.View
import com.google.android.material.badge.BadgeDrawable
import com.seltalor.r1smobile.R
import java.util.Locale

/**
 * Context-free amenity helpers.
 */
object AmenityUtils {

    /**
     * Maps a campground amenity name to its drawable resource. [name] may be null, which maps
     * to the default icon.
     */
    @JvmStatic
    fun amenityIconRes(name: String?): Int {
        // Matching is case-insensitive because the name is lowercased with the default locale, so
        // every key below must be written in lower case. Null maps to the default icon.
        val normalized = name?.lowercase(Locale.getDefault()) ?: return R.drawable.icon_help
        // Names must match exactly, with no trimming, so an unlisted name or one with extra spaces
        // falls to icon_help. "rv" and "rv/motorhome" are distinct keys with different icons.
        return when (normalized) {
            "small tent", "site access" -> R.drawable.icon_tent_small
            "large tent over 9x12`" -> R.drawable.icon_help
            "caravan/camper van", "rv/motorhome" -> R.drawable.icon_campground
            "fifth wheel" -> R.drawable.icon_fifth_wheel
            "rv" -> R.drawable.icon_motorhome
            "trailer" -> R.drawable.icon_trailer
            "pickup camper" -> R.drawable.icon_pickup_camper
            "pop up" -> R.drawable.icon_popup
            "car", "vehicle" -> R.drawable.icon_car
            "boat" -> R.drawable.icon_boat
            "bed type" -> R.drawable.icon_bse_bed
            "num beds", "num of rooms", "num rooms", "num of bedrooms",
            "num bedrooms", "num of beds" -> R.drawable.icon_bse_bed
            "min num of people", "max num of people",
            "capacity/size rating", "capacity rating" -> R.drawable.hikein
            "electric hookup" -> R.drawable.icon_electrical_hookup
            "water hookup", "shower bath type" -> R.drawable.icon_water_hook_up
            "shade" -> R.drawable.icon_shade
            "campfire allowed" -> R.drawable.icon_campfire
            "pets allowed" -> R.drawable.icon_dog
            "hike in distance", "hike in distance to site" -> R.drawable.icon_terrain
            "checkin time", "checkout time" -> R.drawable.icon_checkout
            "condition rating", "site rating" -> R.drawable.icon_rating
            "proximity to water" -> R.drawable.icon_east
            "location rating" -> R.drawable.icon_location
            else -> R.drawable.icon_help
        }
    }

    /**
     * Whether a dynamic amenity value is an affirmative value worth displaying. Booleans are
     * returned as they are, string values are filtered (negation words like "no"/"n/a" or
     * "0"/"n" are hidden); other value types are assumed meaningful.
     */
    @JvmStatic
    fun isAffirmative(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is String -> value.lowercase(Locale.getDefault()) !in arrayOf("no", "n/a", "0", "n")
        else -> true
    }

    /**
     * Sizes [drawable] to [anchor]'s drawing rect, then attaches it as the foreground of its
     * custom parent if it has one, or else to the anchor's overlay.
     */
    @JvmStatic
    fun attachDrawable(drawable: BadgeDrawable, anchor: View) {
        val bounds = Rect()
        // The drawing rect is in the anchor's own coordinates and includes its scroll offset.
        anchor.getDrawingRect(bounds)
        drawable.setBounds(bounds)
        drawable.updateBadgeCoordinates(anchor, null as android.widget.FrameLayout?)
        // Attaching to the parent's foreground returns early, so the drawable is never also added
        // to the anchor's overlay.
        if (drawable.customBadgeParent != null) {
            drawable.customBadgeParent!!.foreground = drawable
            return
        }
        // Overlay drawables are not laid out, so they keep the bounds set above and draw over the
        // anchor's content.
        anchor.overlay.add(drawable)
    }
}
