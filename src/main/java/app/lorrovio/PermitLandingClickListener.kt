/*
 * Dispatches clicks on the tree permit landing screen by index. 0 opens the permit search screen,
 * 1 the search results map and 2 the permits web page. Any other index shows or hides the
 * collapsible content section.
 */
package app.lorrovio

import android.content.Intent
import android.view.View
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapActivity
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment

class PermitLandingClickListener(fragment: LorroVioLandingFragment, index: Int) : View.OnClickListener {

    private val fragment = fragment

    // Selects which of the landing screen's controls this listener serves
    private val index = index

    override fun onClick(p0: View?) {
        when (index) {
            0 -> fragment.startActivityAnimatedFromFragment(Intent(fragment.activity, SearchLorroVioActivity::class.java))
            1 -> fragment.startActivityAnimatedFromFragment(Intent(fragment.activity, SearchResultsMapActivity::class.java))
            2 -> BasicWebViewLauncher.open(fragment.activity, "/tree-permits/", fragment.activity?.getString(R.string.side_drawer_nav_item_label_tree_permits), false)
            else -> {
                // The section's visibility is the toggle state: GONE shows it with a minus icon,
                // while VISIBLE or INVISIBLE hides it with a plus icon.
                if (fragment.binding?.content?.contentLayout?.visibility == View.GONE) {
                    fragment.binding?.content?.titleText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_icon, 0, 0, 0)
                    fragment.binding?.content?.contentLayout?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.content?.titleText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_icon, 0, 0, 0)
                    fragment.binding?.content?.contentLayout?.visibility = View.GONE
                }
            }
        }
    }
}
