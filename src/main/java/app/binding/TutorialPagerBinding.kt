/*
 * Binds tutorial_pager, a LinearLayout with a ViewPager and a row of buttons, used alone or as
 * TutorialBinding's itemPager and pagerLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.seltalor.r1smobile.R

/** View binding of layout tutorial_pager. */
class TutorialPagerBinding(
    private val viewRoot: LinearLayout,
    @JvmField val vp: ViewPager,
    @JvmField val llButtons: LinearLayout,
) : ViewBinding {
    /**
     * Set from vp at construction, so both names hold the same ViewPager, and since both are val
     * neither can be reassigned.
     */
    @JvmField val viewPager: ViewPager = vp

    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TutorialPagerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TutorialPagerBinding {
            val root = inflater.inflate(R.layout.tutorial_pager, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The view passed must be the pager's LinearLayout root, because both children are
         * searched below it.
         */
        @JvmStatic
        fun bind(view: View): TutorialPagerBinding = TutorialPagerBinding(
            view as LinearLayout,
            view.requireViewById(R.id.vp),
            view.requireViewById(R.id.llButtons),
        )
    }
}
