/*
 * Binds lorro_vio_content: a LinearLayout holding an AlertView and a SwipeRefreshLayout, plus an
 * ExpandableListView. It is bound either on its own through inflate, or as the content include of
 * LorroVioBinding, which calls bind with the include's root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout lorro_vio_content.
 */
class LorroVioContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertView: AlertView,
    @JvmField val secondaryRefresh: SwipeRefreshLayout,
    @JvmField val expandableList: ExpandableListView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioContentBinding {
            val root = inflater.inflate(R.layout.lorro_vio_content, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The ids are searched only under view, so when this is nested, the lookups stay within
         * the included subtree.
         */
        @JvmStatic
        fun bind(view: View): LorroVioContentBinding = LorroVioContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.secondaryRefresh),
            view.requireViewById(R.id.expandableList),
        )
    }
}
