/*
 * Binds fragment_tree_permit_details: a coordinator root, an AppBarBlurLayout toolbar, the
 * buyPermit button and two included sections, bound as LorroVioDetailsBinding and
 * LorroVioContentBinding. The inflate overloads only create the view tree, and all lookups and
 * nested binds happen in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * View binding of layout fragment_tree_permit_details.
 */
class LorroVioBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val toolbar: AppBarBlurLayout,
    @JvmField val buyPermit: Button,
    @JvmField val details: LorroVioDetailsBinding,
    @JvmField val content: LorroVioContentBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioBinding {
            val root = inflater.inflate(R.layout.fragment_tree_permit_details, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The includes with the ids details and content are looked up here and handed to the
         * nested bind methods, which cast them to LinearLayout and resolve their own ids in turn.
         */
        @JvmStatic
        fun bind(view: View): LorroVioBinding = LorroVioBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.buyPermit),
            LorroVioDetailsBinding.bind(view.requireViewById(R.id.details)),
            LorroVioContentBinding.bind(view.requireViewById(R.id.content)),
        )
    }
}
