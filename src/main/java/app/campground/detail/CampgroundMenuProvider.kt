/*
 * Supplies the campground toolbar menu in one of two modes chosen by the constructor. Kind 0
 * serves any BaseCampgroundFragment, whose own menu resource and favorite/share action views drive
 * the menu. Kind 1 serves CampgroundDetailsFragment with the help details menu, a campground
 * favorite and a share item handled here. The menu host calls onCreateMenu, then onPrepareMenu,
 * then onMenuItemSelected on taps; in kind 0, favorite and share taps go to the fragment's own
 * icon click listeners instead.
 */
package app.campground.detail

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import app.ui2.setupFavoriteMenu
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.getColor

/**
 * The primary constructor is private, so kind 1 only ever pairs with a CampgroundDetailsFragment,
 * which is what makes the casts in the kind 1 branches hold.
 */
class CampgroundMenuProvider private constructor(
    val kind: Int,
    val fragment: BaseCampgroundFragment,
    val activity: AppCompatActivity,
) : MenuProvider {

    constructor(fragment: BaseCampgroundFragment, activity: AppCompatActivity) : this(0, fragment, activity)
    constructor(activity: AppCompatActivity, fragment: CampgroundDetailsFragment) : this(1, fragment, activity)

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (kind) {
            // Every item counts as handled in kind 0, but only the home button finishes the
            // activity.
            0 -> { if (menuItem.itemId == android.R.id.home) fragment.finishActivity(); true }
            else -> {
                val f = fragment as CampgroundDetailsFragment
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        f.finishActivity()
                    }
                    R.id.share -> {
                        // The shared text is the external site URL followed by the campground's
                        // facility path.
                        val URI = "${getConfiguration().EXTERNAL_URL}/camping/campgrounds/${f.campground?.facilityId}"

                        // Sharing intent
                        val shareIntent: Intent = Intent(Intent.ACTION_SEND)
                        shareIntent.setType("text/plain")

                        shareIntent.putExtra(Intent.EXTRA_TEXT, URI)

                        f.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share this campground to..."
                            )
                        )
                    }
                }

                true
            }
        }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> {
                val f = fragment
                // setupToolbar only registers this provider when menuResId is non-null, which the
                // non-null assertion relies on.
                menuInflater.inflate(f.menuResId!!, menu)
                f.favorite?.also { setupFavoriteMenu(menu, activity, it, f) }
            }
            else -> {
                menuInflater.inflate(R.menu.help_menu_details, menu)
                // Kind 1 builds its favorite from the fragment's campgroundId with entity type
                // "campground", not from a favorite property.
                val f = fragment as CampgroundDetailsFragment
                setupFavoriteMenu(
                    menu, activity, Favorite(
                        facilityId = f.campgroundId,
                        entityType = "campground"
                    ), f
                )
            }
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        when (kind) {
            0 -> {
                // The action views must be stored before attachClickListeners and refreshIcons
                // run, because both look up their icons through these fields.
                fragment.favoriteActionView = menu.findItem(R.id.favorite)?.actionView
                fragment.shareActionView = menu.findItem(R.id.share)?.actionView
                fragment.attachClickListeners()
                fragment.refreshIcons()
            }
            else -> {
                val f = fragment as CampgroundDetailsFragment
                val color = ContextCompat.getColor(
                    activity,
                    f.initialized.getColor()
                )
                // The share icon is tinted with the colour resource chosen by the fragment's
                // initialized state.
                menu.findItem(R.id.share).icon?.setTint(color)
            }
        }
    }
}
