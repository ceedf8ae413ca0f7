package tabs

import com.google.android.material.tabs.TabLayout
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment

/** Keeps the campground screen's page buttons in step with the selected tab. */
class PermitUiState(private val fragment: CampgroundMainFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.updateNavigationButtons(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
