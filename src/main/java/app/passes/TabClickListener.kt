/*
 * Handles the pass list's tab and empty-view clicks. Index 0 and index 1 each announce, highlight
 * and filter Active or Expired; any other index opens the pass landing screen.
 */
package app.passes

import android.view.View
import app.passtabs.PassTab
import com.seltalor.r1smobile.utilities.*

class TabClickListener(
    private val fragment: PassListFragment,
    private val index: Int,
): View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // showTab sets this same title again.
                fragment.announceTab(PassTab.Active)
                fragment.showTab(fragment.binding.activeTab)

                fragment.viewModel.applyFilter(PassTab.Active)
            }
            1 -> {
                fragment.announceTab(PassTab.Expired)
                fragment.showTab(fragment.binding.expiredTab)

                fragment.viewModel.applyFilter(PassTab.Expired)
            }
            else -> {
                fragment.startPassLandingActivity()
            }
        }
    }
}
