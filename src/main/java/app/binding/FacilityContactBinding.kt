/*
 * Holds an inflated facility_contact layout. Its ConstraintLayout root contains address,
 * directions, notes and phone texts, a directions button and a Mapbox MapView, each resolved once
 * by id in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.mapbox.maps.MapView
import com.seltalor.r1smobile.R

/**
 * View binding of layout facility_contact.
 */
class FacilityContactBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val addressText: TextView,
    @JvmField val directionsButton: Button,
    @JvmField val directionsText: TextView,
    @JvmField val mapView: MapView,
    @JvmField val notesText: TextView,
    @JvmField val phoneText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FacilityContactBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FacilityContactBinding {
            // The parent only determines the root's layout params. Attaching follows through
            // addView, so attachToParent true with a null parent throws NullPointerException.
            val root = inflater.inflate(R.layout.facility_contact, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are positional, so their order must follow the constructor's. The text views
         * share one type, so swapping two of them still compiles. A missing id, or a root that is
         * not a ConstraintLayout, throws.
         */
        @JvmStatic
        fun bind(view: View): FacilityContactBinding = FacilityContactBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.addressText),
            view.requireViewById(R.id.directionsButton),
            view.requireViewById(R.id.directionsText),
            view.requireViewById(R.id.mapView),
            view.requireViewById(R.id.notesText),
            view.requireViewById(R.id.phoneText),
        )
    }
}
