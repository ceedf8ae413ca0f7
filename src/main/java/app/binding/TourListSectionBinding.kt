/*
 * Binds tour_list_section, a ConstraintLayout with a change-or-cancel text, a tour RecyclerView
 * and its container. Other bindings include it under different ids: TorsaTiaRefreshBinding under
 * loading, and TourFacilityRefreshBinding and TourFacilityContentBinding under navigation. Each of
 * them calls bind on that include's root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout tour_list_section.
 */
class TourListSectionBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val changeCancelText: TextView,
    @JvmField val tourList: RecyclerView,
    @JvmField val toursContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourListSectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourListSectionBinding {
            val root = inflater.inflate(R.layout.tour_list_section, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The view passed in must be the ConstraintLayout itself; passing one of its parents fails
         * the cast.
         */
        @JvmStatic
        fun bind(view: View): TourListSectionBinding = TourListSectionBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.changeCancelText),
            view.requireViewById(R.id.tourList),
            view.requireViewById(R.id.toursContainer),
        )
    }
}
