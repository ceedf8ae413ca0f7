/*
 * Supplies the toolbar menu for four kinds of host fragment; kind picks both the menu resource and
 * the fragment class the host is cast to. onCreateMenu inflates the menu, and for activity passes
 * also wires the favorite item. onPrepareMenu takes action views out of the inflated menu and
 * hands them to the host, together with click listeners and icon tints. onMenuItemSelected handles
 * the home and share items. Preparing depends on creation having inflated the matching resource,
 * because items are looked up by id and their action views read.
 */
package app.pass

import app.actions.StringHelpers
import app.campground.ui2.CampgroundMainClickListener
import app.campsite.ui.CampsiteClickListener
import app.ui2.ActivityNavigator
import app.ui2.setupFavoriteMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import android.content.Intent
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.getMenuItemColor

/**
 * Kind selects the host: 0 ActivityPassFragment, 1 CampsiteFragment, 2 LorroVioLandingFragment,
 * anything else CampgroundMainFragment. A host of another class makes the casts below throw.
 */
internal class FragmentMenuProvider(
    private val host: Fragment,
    private val kind: Int,
) : MenuProvider {
    /**
     * Kind 1 and the default kind inflate the same favorite_share_menu. Only kind 0 does more than
     * inflate.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> {
                menuInflater.inflate(R.menu.activity_pass_menu, menu)
                (host as ActivityPassFragment).activity?.let {
                    // The favorite is set up only while the fragment is attached to an activity.
                    // It is keyed by type "activitypass" and the fragment's passId.
                    setupFavoriteMenu(menu,
                        it,
                        Favorite(type = "activitypass", nonRecMainKey = host.passId),
                        host)
                }
            }
            1 -> {
                menuInflater.inflate(R.menu.favorite_share_menu, menu)
            }
            2 -> {
                menuInflater.inflate(R.menu.permit_facility_menu, menu)
            }
            else -> {
                menuInflater.inflate(R.menu.favorite_share_menu, menu)
            }
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        when (kind) {
            // Kind 0 needs no preparation; its favorite item was already wired in onCreateMenu.
            0 -> { }
            1 -> {
                with(host as CampsiteFragment) {
                    // Both action_favorite and action_share must be in the inflated menu, because
                    // actionView is read straight from each findItem result. The views are stored
                    // on the fragment.
                    contentView = menu.findItem(R.id.action_favorite).actionView
                    bottomView = menu.findItem(R.id.action_share).actionView
                    // Both action views contain a button with the same id, main_btn_home. Listener
                    // codes 5 and 6 tell the favorite button from the share button.
                    contentView?.findViewById<ImageView>(R.id.main_btn_home)
                        ?.setOnClickListener(CampsiteClickListener(this, 5))
                    bottomView?.findViewById<ImageView>(R.id.main_btn_home)
                        ?.setOnClickListener(CampsiteClickListener(this, 6))
                    // Favorite state is applied again on every prepare, after the new action views
                    // have been stored.
                    setFavorite(isFavorite)
                    with(bottomView?.findViewById<ImageView>(R.id.main_btn_home)) {
                        this?.clearColorFilter()
                        // The share icon is tinted graysDarkIcon when useAccentColor is set,
                        // otherwise getMenuItemColor(false). SRC_IN replaces the icon's colors
                        // with the tint while keeping its shape.
                        val color = if (useAccentColor) ContextCompat.getColor(requireContext(), R.color.graysDarkIcon) else getMenuItemColor(false)
                        this?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                    // In accent mode the toolbar uses ic_arrow_back with its filter cleared.
                    // Otherwise it uses the grey arrow, tinted after it is set so the tint lands
                    // on the new drawable.
                    if (useAccentColor) {
                        binding.header.toolbar.navigationIcon?.clearColorFilter()
                        binding.header.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                    } else {
                        binding.header.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_grey)
                        binding.header.toolbar.navigationIcon?.setTint(getMenuItemColor(false))
                    }
                }
            }
            2 -> {
                with(host as LorroVioLandingFragment) {
                    // Kind 2 only takes the share action view; attaching listeners and refreshing
                    // icons are left to the fragment's own methods.
                    shareActionView = menu.findItem(R.id.action_share).actionView
                    attachClickListeners()
                    refreshIcons()
                }
            }
            else -> {
                with(host as CampgroundMainFragment) {
                    // Same steps as the campsite branch, but here menuView holds the favorite view
                    // and alertView the share view. Listener codes are 1 and 2, and alertActive
                    // picks the colors.
                    menuView = menu.findItem(R.id.action_favorite).actionView
                    alertView = menu.findItem(R.id.action_share).actionView
                    menuView?.findViewById<ImageView>(R.id.main_btn_home)
                        ?.setOnClickListener(CampgroundMainClickListener(this, 1))
                    alertView?.findViewById<ImageView>(R.id.main_btn_home)
                        ?.setOnClickListener(CampgroundMainClickListener(this, 2))
                    setFavorite(favorite)
                    with(alertView?.findViewById<ImageView>(R.id.main_btn_home)) {
                        this?.clearColorFilter()
                        val color = if (alertActive) ContextCompat.getColor(requireContext(), R.color.graysDarkIcon) else getMenuItemColor(false)
                        this?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                    if (alertActive) {
                        binding.header.toolbar.navigationIcon?.clearColorFilter()
                        binding.header.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                    } else {
                        binding.header.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_grey)
                        binding.header.toolbar.navigationIcon?.setTint(getMenuItemColor(false))
                    }
                }
            }
        }
    }

    /**
     * Every path returns true, so the selection counts as handled even for items that nothing here
     * reacts to. Kind 1 and the default kind take no action.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                with(host as ActivityPassFragment) {
                    return when (item.itemId) {
                        android.R.id.home -> {
                            // Home either opens the app's home screen or finishes the current
                            // activity, depending on the fragment's openHomeOnBack flag.
                            if(openHomeOnBack) {
                                ActivityNavigator.openHome(activity)
                            }else{
                                finishActivity()
                            }
                            true
                        }
                        R.id.action_share -> {
                            // The shared text is built by concat3 from EXTERNAL_URL,
                            // "/activitypass/" and the fragment's passId.
                            val textToShare = StringHelpers.concat3(configuration.EXTERNAL_URL, "/activitypass/", passId)
                            // A plain-text ACTION_SEND intent is wrapped in a chooser, so the user
                            // picks the target app each time.
                            val shareIntent = Intent().apply {
                                action = Intent.ACTION_SEND
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, textToShare)
                            }
                            startActivity(Intent.createChooser(shareIntent, "Share this Activity Pass to..."))
                            true
                        }
                        else -> true
                    }
                }
            }
            2 -> {
                // Kind 2 reacts only to home, by finishing the host's activity.
                if (item.itemId == android.R.id.home) {
                    (host as LorroVioLandingFragment).finishActivity()
                }
                return true
            }
            else -> return true
        }
    }
}
