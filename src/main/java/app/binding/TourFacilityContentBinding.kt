/*
 * Groups three header toggles with the three section bindings they control, all read from whatever
 * view is passed to bind, which is not cast. TourFacilityDetailsBinding passes its whole root, so
 * these lookups reach any depth of that screen.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * The three collapsible sections of the tour facility screen: their header toggles and their
 * contents, looked up in the whole screen.
 */
class TourFacilityContentBinding(
    private val viewRoot: View,
    @JvmField val infoButton: TextView,
    @JvmField val mapButton: TextView,
    @JvmField val phoneButton: TextView,
    @JvmField val firstSectionContent: FacilityContactBinding,
    @JvmField val secondSectionContent: TourListSectionBinding,
    @JvmField val thirdSectionContent: BookingWindowsBinding,
) : ViewBinding {
    /**
     * The section toggles are stored at construction as second names for the three buttons, so
     * each pair holds the same TextView.
     */
    val firstSectionToggle: TextView = infoButton

    val secondSectionToggle: TextView = mapButton

    val thirdSectionToggle: TextView = phoneButton

    override fun getRoot(): View = viewRoot

    companion object {
        /**
         * Only bind exists here; this class inflates no layout of its own.
         */
        @JvmStatic
        fun bind(view: View): TourFacilityContentBinding = TourFacilityContentBinding(
            view,
            view.requireViewById(R.id.infoButton),
            view.requireViewById(R.id.mapButton),
            view.requireViewById(R.id.phoneButton),
            FacilityContactBinding.bind(view.requireViewById(R.id.content)),
            TourListSectionBinding.bind(view.requireViewById(R.id.navigation)),
            BookingWindowsBinding.bind(view.requireViewById(R.id.bookingWindows)),
        )
    }
}
