/*
 * Sets up the "Buy a Pass" landing screen: click listeners on the search input and the toolbar's
 * back icon, link handling and link colour for the description text, an app-bar offset listener
 * and the title visibility setup from initAndConfigVisibility.
 */
package com.seltalor.r1smobile.activities.pass

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.campground.detail.ViewBindingCampgroundFragment
import binding.FragmentPassLandingBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.configStatusBarIcons
import com.seltalor.r1smobile.utilities.initAndConfigVisibility
import app.pass.PassAppBarOffsetListener
import app.pass.PassLandingBindingInflater
import pass.PassLandingClickListener
import shared.logScreenView

class PassLandingFragment : ViewBindingCampgroundFragment<FragmentPassLandingBinding>(PassLandingBindingInflater) {
    override fun onResume() {
        super.onResume()
        logScreenView(titleHeader = "Buy a Pass")
    }

    override fun onViewCreated(view: View) {
        // Selector 0 is the search-input action and selector 1, further down, is the
        // navigation-icon action of the same listener class.
        binding?.searchBar?.searchInput?.setOnClickListener(PassLandingClickListener(this, 0))

        binding?.searchBar?.descriptionText?.movementMethod = LinkMovementMethod.getInstance()
        // The off-white link colour applies only when dark mode is enabled in the configuration
        // and the default night mode is forced to yes, so following the system night setting still
        // uses the normal link colour.
        if (getConfiguration().DARK_MODE_ENABLED &&
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            context?.let { binding?.searchBar?.descriptionText?.setLinkTextColor(it.getColor(R.color.off_white)) }
        } else {
            context?.let { binding?.searchBar?.descriptionText?.setLinkTextColor(it.getColor(R.color.link)) }
        }

        binding?.toolbar?.setNavigationContentDescription(R.string.cd_menu_go_back)
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_back)
        binding?.toolbar?.setNavigationOnClickListener(PassLandingClickListener(this, 1))
        binding?.appBar?.addOnOffsetChangedListener(PassAppBarOffsetListener(this, 1))

        activity?.configStatusBarIcons(true)

        // Skipped entirely while the binding is null, and the screen title passed in is null when
        // the fragment has no context.
        binding?.let {
            initAndConfigVisibility(it.appBar, context?.getString(R.string.screen_pass),
                binding?.toolbarTitle, binding?.headerTitle, binding?.headerContainer, activity)
        }
    }
}
