/*
 * A click handler for the campground map screen whose action is fixed by the constructor id: 0
 * closes the host activity, 1 opens a date screen, 2 and 3 open the filters screen, and any other
 * id toggles a map layer. All inputs are read from the fragment at click time, so they reflect its
 * current campsites, selection, campground item, style and binding. Data reaches the next screen
 * as string-keyed Bundle or Intent extras.
 */
package app.campground.map

import app.camping.isDayUse
import android.content.Intent
import android.view.View
import android.os.Bundle
import app.search.ui2.StyleLayerUtils
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.databinding.CampingCampgroundMapFragmentBinding
import com.seltalor.r1smobile.utilities.navigateTo
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment

/**
 * The id alone picks the branch in onClick; the clicked view passed in is never consulted.
 */
class CampgroundClickListener(
    val fragment: CampgroundMapFragment,
    val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val id = id
        when (id) {
            0 -> {
                // getActivity() is null when the fragment is detached, and the safe call then
                // makes the click do nothing.
                fragment.getActivity()?.finish()
            }
            1 -> {
                // Becomes true if at least one campsite has longTermStay exactly true; a null
                // value counts as false, and the loop scans the whole list without stopping early.
                var hasLongTermStay = false
                val cyravia = fragment.cyravia
                for (campsite in cyravia) {
                    if (campsite.longTermStay == true) {
                        hasLongTermStay = true
                    }
                }
                val bundle = Bundle()
                val selectedCampsiteId = fragment.selectedCampsiteId
                // The campsiteId key is present only when a campsite is selected, so the next
                // screen sees no key rather than a null value.
                if (selectedCampsiteId != null) {
                    bundle.putString(
                        "campsiteId",
                        selectedCampsiteId
                    )
                }
                bundle.putString(
                    "campgroundId",
                    fragment.campgroundId
                )
                bundle.putString(
                    "screenMainName",
                    fragment.screenMainName
                )
                bundle.putString(
                    "screenSubName",
                    fragment.screenSubName
                )

                val campgroundItem = fragment.campgroundItem
                // Both long-term keys carry the same value and are added only for a known
                // non-day-use campground; a null item or a day-use campground omits them.
                if (campgroundItem != null && !campgroundItem.isDayUse()) {
                    bundle.putBoolean(
                        "hasLongTermStay",
                        hasLongTermStay
                    )
                    bundle.putBoolean(
                        "longTermStay",
                        hasLongTermStay
                    )
                }

                val campgroundItem2 = fragment.campgroundItem
                // The same test picks the target screen: a non-day-use campground goes to
                // CampingDatesActivity, while a day-use campground or a null campgroundItem goes
                // to DayUseDatesActivity.
                if (campgroundItem2 != null && !campgroundItem2.isDayUse()) {
                    navigateTo(
                        fragment,
                        CampingDatesActivity::class.java,
                        bundle
                    )
                } else {
                    navigateTo(
                        fragment,
                        DayUseDatesActivity::class.java,
                        bundle
                    )
                }
            }
            2 -> {
                val intent = Intent(
                    fragment.getActivity(),
                    CampingFiltersActivity::class.java
                )
                intent.putExtra(
                    "campgroundId",
                    fragment.campgroundId
                )
                intent.putExtra(
                    "campgroundScreenName",
                    fragment.screenMainName + ", " + fragment.screenSubName
                )
                // Request code 0 routes the filters screen's result back to the fragment under
                // code 0.
                startActivityAnimatedForResultFromFragment(fragment, intent, 0)
            }
            // Builds the same Intent as id 2, so both ids open the filters screen with identical
            // extras.
            3 -> {
                val intent2 = Intent(
                    fragment.getActivity(),
                    CampingFiltersActivity::class.java
                )
                intent2.putExtra(
                    "campgroundId",
                    fragment.campgroundId
                )
                intent2.putExtra(
                    "campgroundScreenName",
                    fragment.screenMainName + ", " + fragment.screenSubName
                )
                startActivityAnimatedForResultFromFragment(fragment, intent2, 0)
            }
            else -> {
                // Toggles the map layer and swaps the style button icon
                val mapStyle = fragment.mapStyle
                // This is null when there is no style yet or the layer is not found; null falls
                // through to the else branch, which makes the layer visible.
                val currentMode = mapStyle?.let {
                    StyleLayerUtils.findLayer(it)?.visibility
                }

                // A visible layer is hidden and the button shows the satellite icon; any other
                // state is made visible and the button shows the tour icon, drawn on the left side
                // only.
                if (currentMode == Visibility.VISIBLE) {
                    fragment.mapStyle?.let { style ->
                        StyleLayerUtils.findLayer(style)?.visibility(Visibility.NONE)
                    }

                    // A null binding, such as after the view is destroyed, leaves the icon
                    // unchanged while the layer toggle still runs.
                    val binding = fragment.binding as CampingCampgroundMapFragmentBinding?
                    binding?.buttonMapStyle?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.satellite_map_icon, 0, 0, 0)
                } else {
                    fragment.mapStyle?.let { style ->
                        StyleLayerUtils.findLayer(style)?.visibility(Visibility.VISIBLE)
                    }

                    val binding = fragment.binding as CampingCampgroundMapFragmentBinding?
                    binding?.buttonMapStyle?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cyravia_map_tour_icon_light, 0, 0, 0)
                }
            }
        }
    }
}
