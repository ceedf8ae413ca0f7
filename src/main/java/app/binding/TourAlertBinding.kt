/*
 * Wraps the tour_alert layout, a LinearLayout holding one AlertView. It is used directly or as an
 * include of the tour detail screen, where TourDetailBinding binds it through bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout tour_alert.
 */
class TourAlertBinding(
    private val viewRoot: LinearLayout,
    @JvmField val ecAlert: AlertView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourAlertBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourAlertBinding {
            val root = inflater.inflate(R.layout.tour_alert, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * When given an included root, this fails if that root is not a LinearLayout or has no
         * ecAlert child.
         */
        @JvmStatic
        fun bind(view: View): TourAlertBinding = TourAlertBinding(
            view as LinearLayout,
            view.requireViewById(R.id.ecAlert),
        )
    }
}
