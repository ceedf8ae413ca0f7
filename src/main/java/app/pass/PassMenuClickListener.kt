/*
 * Either toggles a pass description between its short and full text or changes a campground's
 * favorite status, depending on which constructor built the listener. Each constructor stores its
 * arguments in the untyped target and extra fields and sets type, and onClick casts them back by
 * type, so the stored objects must match the type.
 */
package app.pass

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import android.view.Menu
import android.view.View

import androidx.core.text.HtmlCompat

import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.removeExtraLines

import app.campground.detail.BaseCampgroundFragment

import kotlinx.coroutines.launch
import com.seltalor.r1smobile.R

class PassMenuClickListener : View.OnClickListener {
    /**
     * Set to 1 by the favorite constructor and to 0 by the description constructor.
     */
    private val type: Int
    private val activity: FragmentActivity
    /**
     * Holds the Favorite when type is 1, or the ActivityPassFragment when type is 0.
     */
    private val target: Any
    private val firstExtra: Any
    private val secondExtra: Any

    /**
     * Type 1 stores the favorite as target, the campground fragment as first extra and the menu as
     * second extra.
     */
    constructor(menu: Menu, activity: FragmentActivity, favorite: Favorite, campgroundFragment: BaseCampgroundFragment) {
        type = 1
        this.activity = activity
        target = favorite
        firstExtra = campgroundFragment
        secondExtra = menu
    }

    /**
     * Type 0 stores the short text showDesc as first extra and the full text desc as second extra.
     */
    constructor(fragment: ActivityPassFragment, activity: FragmentActivity, showDesc: String, desc: String) {
        type = 0
        target = fragment
        this.activity = activity
        firstExtra = showDesc
        secondExtra = desc
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as ActivityPassFragment
                val showDesc = firstExtra as String
                val desc = secondExtra as String
                // Toggles the description between its full and shortened form
                val toggle = fragment.binding?.content?.form?.moreLessToggle
                // The current label decides the direction. When it reads "read less", the view
                // collapses to showDesc; otherwise it expands to desc with extra lines removed.
                // The !! throws if the binding or the toggle is missing.
                if (toggle!!.text == activity.getString(R.string.description_read_less)) {
                    fragment.binding?.content?.form?.moreLessToggle?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more, 0, 0, 0)
                    fragment.binding?.content?.form?.moreLessToggle?.text = activity.getString(R.string.description_read_more)
                    fragment.binding?.content?.form?.description?.text = HtmlCompat.fromHtml(showDesc, 0)
                } else {
                    fragment.binding?.content?.form?.moreLessToggle?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less, 0, 0, 0)
                    fragment.binding?.content?.form?.moreLessToggle?.text = activity.getString(R.string.description_read_less)
                    fragment.binding?.content?.form?.description?.text = HtmlCompat.fromHtml(desc.removeExtraLines(), 0)
                }
            }
            else -> {
                val favorite = target as Favorite
                val campgroundFragment = firstExtra as BaseCampgroundFragment
                val menu = secondExtra as Menu
                // Runs the suspend favorite change in the activity's lifecycleScope and passes
                // along the activity, the favorite and the menu.
                activity.lifecycleScope.launch {
                    campgroundFragment.changeFacilityFavoriteStatus(activity, favorite, menu)
                }
            }
        }
    }
}
