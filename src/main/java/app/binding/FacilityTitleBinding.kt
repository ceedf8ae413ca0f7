/*
 * Holds an inflated facility_title layout: a LinearLayout root with title and hint texts, a
 * RateView, a button, and inputView and spinnerView, both typed TextView. bind finds each view
 * once by id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.RateView

/**
 * View binding of layout facility_title.
 */
class FacilityTitleBinding(
    private val viewRoot: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val hintText: TextView,
    @JvmField val ratingView: RateView,
    @JvmField val buttonView: Button,
    @JvmField val inputView: TextView,
    @JvmField val spinnerView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    /**
     * Same object as getRoot(), exposed as a property.
     */
    val rootView: LinearLayout
        get() = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FacilityTitleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FacilityTitleBinding {
            // Inflates against the parent for layout params only. With attachToParent true,
            // parent!! requires a non-null parent.
            val root = inflater.inflate(R.layout.facility_title, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Positional order must match the constructor; the four TextView arguments can be swapped
         * without a compile error. A missing id, or a root that is not a LinearLayout, makes bind
         * throw.
         */
        @JvmStatic
        fun bind(view: View): FacilityTitleBinding = FacilityTitleBinding(
            view as LinearLayout,
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.hintText),
            view.requireViewById(R.id.ratingView),
            view.requireViewById(R.id.buttonView),
            view.requireViewById(R.id.inputView),
            view.requireViewById(R.id.spinnerView),
        )
    }
}
