/*
 * Binds tutorial_bottom_view, a FrameLayout wrapping one BottomNavigationView, used directly or as
 * TutorialBinding's bottomView include.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/** View binding of layout tutorial_bottom_view. */
class TutorialBottomViewBinding(
    private val viewRoot: FrameLayout,
    @JvmField val bvBottomNavigationView: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TutorialBottomViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TutorialBottomViewBinding {
            // Inflated without attaching, so the returned binding's root is this FrameLayout even
            // when a parent is given.
            val root = inflater.inflate(R.layout.tutorial_bottom_view, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws an IllegalArgumentException when bvBottomNavigationView is
         * absent, rather than returning null.
         */
        @JvmStatic
        fun bind(view: View): TutorialBottomViewBinding = TutorialBottomViewBinding(
            view as FrameLayout,
            view.requireViewById(R.id.bvBottomNavigationView),
        )
    }
}
