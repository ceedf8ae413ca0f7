/*
 * Reacts to app bar scroll offsets with a behaviour chosen by kind when the listener is built. For
 * the two pass fragments it tints the toolbar navigation icon according to whether the collapsing
 * toolbar's title is empty. For an AppBarBlurLayout it fades the header and sets the title from
 * the scroll position.
 */
package app.pass

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.activities.pass.PassLandingFragment
import com.seltalor.r1smobile.utilities.configStatusBarIcons
import com.seltalor.r1smobile.utilities.getColor
import com.seltalor.r1smobile.utilities.getMenuItemColor
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import com.google.android.material.appbar.AppBarLayout
import app.binding.CoordinatorBinding
import app.binding.PassLandingBinding
import app.resources.ColorResources

/**
 * target is cast according to kind, so the two must match: 0 needs ActivityPassFragment, 1 needs
 * PassLandingFragment, and 3 or any unlisted value needs AppBarBlurLayout, while 2 does nothing.
 */
class PassAppBarOffsetListener(private val target: Any, private val kind: Int) : AppBarLayout.OnOffsetChangedListener {
    constructor(target: AppBarBlurLayout) : this(target, 3)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        when (kind) {
            0 -> {
                val f = target as ActivityPassFragment
                val isCollapsed = (f.binding as CoordinatorBinding?)?.collapsingToolbar?.title.isNullOrEmpty()
                // pendingRefresh remembers the last empty-title state, so the options menu is
                // rebuilt only when that state flips, not on every callback.
                if (isCollapsed != f.pendingRefresh) {
                    f.pendingRefresh = isCollapsed
                    f.activity?.invalidateOptionsMenu()
                }
                val colorInt = getColor(isCollapsed)
                val resolved = ColorResources.resolve(f.requireContext(), colorInt)
                (f.binding as CoordinatorBinding?)?.customToolbar?.navigationIcon?.setTint(resolved)
            }

            1 -> {
                val f = target as PassLandingFragment
                val isCollapsed = (f.binding as PassLandingBinding?)?.collapsingToolbar?.title.isNullOrEmpty()
                val colorInt = getColor(isCollapsed)
                val resolved = ColorResources.resolve(f.requireContext(), colorInt)
                (f.binding as PassLandingBinding?)?.toolbar?.navigationIcon?.setTint(resolved)
            }

            2 -> {
            }

            else -> {
                val a = target as AppBarBlurLayout
                if (offset != 0) {
                    // With a 200px scroll range, offset -50 gives 50/200 - 1 = -0.75, so the
                    // header alpha is 0.75; offset -200 gives alpha 0 and meets the title
                    // condition.
                    val expanded = offset == -(a.totalScrollRange)
                    val progress =
                        kotlin.math.abs(offset).toFloat() / a.totalScrollRange - 1
                    a.headerView.alpha = Math.abs(progress)
                    // Title and subtitle are cleared on every nonzero offset, and the title is
                    // restored only when the offset equals minus the full range; offset zero
                    // leaves both untouched.
                    a.collapsingToolbarLayout.title = ""
                    a.collapsingToolbarLayout.subtitle = ""
                    if (expanded) {
                        a.collapsingToolbarLayout.title = a.title
                    }
                }
            }
        }
    }
}
