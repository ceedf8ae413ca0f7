/*
 * Builds the display state for one campsite row in search results from the campsite data and an
 * optional rate. The constructor's init blocks and property initializers run top to bottom,
 * turning that input into text, colors, icons, visibility flags and an amenity list for a
 * data-bound layout to read. The context is used only during construction to resolve drawables and
 * colors, and is not kept. The companion object holds the fixed equipment type list that filters
 * and maps permitted equipment, plus a binding adapter that loads an image from a url.
 */
package app.camping

import com.seltalor.r1smobile.utilities.loadFromPicasso
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.binding2.ViewItem
import app.equipment.EquipmentItem
import com.seltalor.r1smobile.R.color
import com.seltalor.r1smobile.R.drawable
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.utilities.buildRating
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.titleCased
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * All values are computed while constructing, and nothing here recomputes them afterwards, so a
 * changed campsite or rate needs a new instance.
 */
class CampsiteListItem(
    context: Context,
    val campsite: SearchResultCampsiteData,
    rate: Rate?
) : ViewItem() {


    // capacity

    var capacityText = ""

    init {

        // Builds a comma-joined capacity summary; null attributes leave it empty. For example,
        // people 6 and vehicles 2 give "6 people max, 2 vehicles max".
        campsite.attributes?.forEach {

            // Each attribute is matched by id or by name, and appends at most once per check. The
            // else pairs with the inner if-expression, which only decides whether a leading comma
            // is needed.
            if (it.attributeId == 52 || it.attributeName == "Max Num of People")
                capacityText += if (capacityText.isNotEmpty()) ", ${it.attributeValue.orEmpty()} people max"

            else "${it.attributeValue.orEmpty()} people max"

            if (it.attributeId == 53 || it.attributeName == "Max Num of Vehicles")
                capacityText += if (capacityText.isNotEmpty()) ", ${it.attributeValue.orEmpty()} vehicles max"

            else "${it.attributeValue.orEmpty()} vehicles max"
        }

        // The title-cased type of use comes last, with a comma only when text precedes it; a null
        // typeOfUse appends nothing.
        capacityText += if (capacityText.isNotEmpty() && campsite.typeOfUse != null)
            ", ${campsite.typeOfUse?.titleCased()}"
        else campsite.typeOfUse?.titleCased().orEmpty()
    }


    // availability

    var availabilityText: SpannableString
    var availabilityVisibility: Int
    var availabilityIcon: Drawable?
    var availabilityColor: Int

    /**
     * These defaults stand for a null or unrecognized label, so any label not matched below leaves
     * the availability view GONE.
     */
    init {

        availabilityText = SpannableString("Set Dates for Availability")
        availabilityVisibility = View.GONE
        availabilityIcon = AppCompatResources.getDrawable(context, drawable.ic_error_pencil)
        availabilityColor = ContextCompat.getColor(context, color.pinkish_red)

        // Labels are compared as exact, case-sensitive strings.
        when (campsite.availabilityLabel) {

            "Available" -> {

                availabilityText = SpannableString("AVAILABLE")

                // The span runs from 0 to the full length, so the whole label is bold; the
                // "Unavailable" branch adds no span and stays regular weight.
                availabilityText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    availabilityText.length,
                    0
                )

                availabilityVisibility = View.VISIBLE
                availabilityIcon = AppCompatResources.getDrawable(context, drawable.ic_check_green)
                availabilityColor = ContextCompat.getColor(context, color.green)
            }

            "Partially Available" -> {

                availabilityText = SpannableString(
                    "Partially Available".uppercase(Locale.ROOT)
                )

                availabilityText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    availabilityText.length,
                    0
                )

                availabilityVisibility = View.VISIBLE
                availabilityIcon = AppCompatResources.getDrawable(context, drawable.ic_check_green)
                availabilityColor = ContextCompat.getColor(context, color.burnt_orange)
            }

            "Unavailable" -> {

                availabilityText = SpannableString("UNAVAILABLE")
                availabilityVisibility = View.VISIBLE
                availabilityIcon = AppCompatResources.getDrawable(context, drawable.ic_warning)
                availabilityColor = ContextCompat.getColor(context, color.warm_red)
            }

            "First Come, First Served" -> {

                availabilityText =
                    SpannableString("FIRST COME, FIRST SERVED")

                availabilityText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    availabilityText.length,
                    0
                )

                availabilityVisibility = View.VISIBLE
                availabilityIcon = AppCompatResources.getDrawable(context, drawable.ic_contact)

                // The color is picked from the dark-mode state at construction time, so a later
                // theme change keeps the old color until the item is rebuilt.
                availabilityColor = when (isDarkMode) {
                    true -> ContextCompat.getColor(context, color.pale_lilac)
                    false -> ContextCompat.getColor(context, color.purplish_blue)
                }
            }

            "Not Yet Released" -> {

                // no release date is known, so the next day is shown instead
                val dateReleaseNotiffy = ""

                // With dateReleaseNotiffy empty, the text reads "Check back on" plus the day after
                // the device's current day, formatted month/day/year in US locale.
                availabilityText = SpannableString(
                    "NOT YET RELEASED \n" + if (dateReleaseNotiffy.isEmpty())
                        "Check back on " + SimpleDateFormat("MM/dd/yyyy", Locale.US).format(
                            Calendar.getInstance().also {
                                it.add(
                                    Calendar.DAY_OF_YEAR,
                                    1
                                )
                            }.time
                        )
                    else dateReleaseNotiffy.substringBefore(" to")
                )

                availabilityText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    availabilityText.length,
                    0
                )

                availabilityVisibility = View.VISIBLE
                availabilityIcon = AppCompatResources.getDrawable(context, drawable.ic_siren)
                availabilityColor = ContextCompat.getColor(context, color.sky_blue)
            }
        }
    }


    // price

    val priceText: SpannableString
    var priceVisibility = View.VISIBLE

    init {

        // Selects the unit word handed to the rate formatter, per day for day-use sites, otherwise
        // per night.
        val pricingUnit = if (campsite.isDayUse) "day" else "night"

        // Without a rate, the price text is empty.
        priceText = rate?.attributedCampsitePriceText(campsite, true, pricingUnit)
            ?: SpannableString("")


        // isBlank also catches whitespace-only text; INVISIBLE hides the view but keeps its layout
        // space, unlike GONE.
        if (priceText.isBlank())
            priceVisibility = View.INVISIBLE
    }


    fun siteLoopLabel() = "Site: ${campsite.name}, Loop: ${campsite.loop}"


    // amenities

    val amenities: ArrayList<EquipmentItem>

    init {

        // Resulting order is Day Use, the attribute 29 value, permitted equipment, then Group
        // Site.
        amenities = arrayListOf()

        if (campsite.isDayUse)
            amenities.add(
                EquipmentItem(
                    name = "Day Use",
                    icon = drawable.ic_amenities_checkin
                )
            )

        // Only the first attribute with id 29 is used, and its value becomes the amenity name.
        campsite.attributes?.firstOrNull { it.attributeId == 29 }?.let { item ->

            item.attributeValue

            amenities.add(
                EquipmentItem(
                    name = item.attributeValue,
                    icon = drawable.ic_amenities_leatherman
                )
            )
        }

        // Keeps permitted equipment whose name exactly matches an entry in equipmentTypes; a null
        // list adds nothing. When both "Tent" and "Small Tent" appear, "Small Tent" is dropped.
        // The first() lookup below cannot fail because this filter already guaranteed a match.
        // distinctBy keeps the first item of each type, in permitted-equipment order.
        amenities.addAll(
            campsite.permittedEquipment?.filter { equipment ->
                equipmentTypes.any { it.name == equipment.equipmentName }
            }.orEmpty().let { permittedEquipment ->

                if (permittedEquipment.any { it.equipmentName == "Tent" } && permittedEquipment.any { it.equipmentName == "Small Tent" }) {

                    permittedEquipment.filterNot { it.equipmentName == "Small Tent" }
                } else {
                    permittedEquipment
                }
            }.map { equipment ->

                equipmentTypes.first { it.name == equipment.equipmentName }.let { equipmentType ->

                    EquipmentItem(
                        name = if (equipment.equipmentName != null && equipment.maxLength != null) {
                            // A null name or length yields a null name, and a zero length shows
                            // the bare name. Tent names, compared lowercased, also stay bare.
                            // Otherwise the length is appended, e.g. "Trailer" with maxLength 35
                            // becomes "Trailer (max 35 ft.)".
                            if (equipment.maxLength != 0) {
                                when (equipment.equipmentName?.lowercase()) {
                                    "tent", "large tent over 9x12`",
                                    "small tent" -> equipment.equipmentName
                                    else -> "${equipment.equipmentName} (max ${equipment.maxLength} ft.)"
                                }
                            } else equipment.equipmentName
                        } else null,
                        icon = equipmentType.icon,
                        type = equipmentType.type
                    )
                }
            }.distinctBy { it.type }
        )

        // The group site amenity is always appended last.
        if (campsite.isGroup) {

            amenities.add(
                EquipmentItem(
                    name = "Group Site",
                    icon = drawable.ic_amenities_group_site
                )
            )
        }
    }


    // rating

    val ratingText = buildRating(
        rating = campsite.averageRating,
        reviewCount = campsite.numberOfRatings
    )

    /**
     * A null rating count counts as zero via orZero, so the rating shows only when at least one
     * rating exists; otherwise it is hidden but keeps its space.
     */
    fun ratingVisibility(): Int {

        if (campsite.numberOfRatings.orZero() > 0f) return View.VISIBLE

        return View.INVISIBLE
    }

    companion object {

        @JvmField
        val equipmentTypes = listOf(
            TrailerHookupItem.INSTANCE,
            TrailerItem.INSTANCE,
            MotorhomeItem.INSTANCE,
            RvItem.INSTANCE,
            SmallTentItem.INSTANCE,
            LargeTentOver9x12Item.INSTANCE,
            TentItem.INSTANCE
        )


        /**
         * Called by data binding for views that set the "url" attribute. A non-null url is handed
         * to loadFromPicasso with the same placeholder resource.
         */
        @JvmStatic
        @BindingAdapter("url")
        fun loadImage(imageView: ImageView, url: String?) {
            // A null url shows the placeholder drawable.
            url?.let { imageUrl ->

                imageView.loadFromPicasso(imageUrl, placeholderResId = drawable.temp_placeholder)
            } ?: run {

                imageView.setImageResource(drawable.temp_placeholder)
            }
        }
    }
}
