/*
 * Binds activity_offline_payment_tutorial: a ConstraintLayout with a toolbar, a title, a pager
 * include, a use-code button and a bottom-view include. bind resolves the plain views by id. It
 * binds each include by passing the include root to TutorialPagerBinding.bind or
 * TutorialBottomViewBinding.bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout activity_offline_payment_tutorial. */
class TutorialBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val title: TextView,
    @JvmField val itemPager: TutorialPagerBinding,
    @JvmField val useCode: Button,
    @JvmField val bottomView: TutorialBottomViewBinding,
) : ViewBinding {
    /**
     * Stored once at construction, so pagerLayout and itemPager always point at the same
     * TutorialPagerBinding.
     */
    @JvmField val pagerLayout: TutorialPagerBinding = itemPager

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TutorialBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TutorialBinding {
            val root = inflater.inflate(R.layout.activity_offline_payment_tutorial, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * This bind also fails if the pager include's root is not a LinearLayout or lacks vp or
         * llButtons.
         */
        @JvmStatic
        fun bind(view: View): TutorialBinding = TutorialBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.title),
            TutorialPagerBinding.bind(view.requireViewById(R.id.itemPager)),
            view.requireViewById(R.id.useCode),
            TutorialBottomViewBinding.bind(view.requireViewById(R.id.bottomView)),
        )
    }
}
