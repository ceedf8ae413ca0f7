/*
 * Picks one of two click actions by kind: kind 0 sends a logged-out user to login/signup, and
 * otherwise launches FavoriteCheckCoroutine in the fragment's lifecycle scope; any other kind
 * calls onFavoriteUpdated.
 */
package app.campground.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.favorites.FavoriteCheckCoroutine
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.utilities.navigateTo
import kotlinx.coroutines.launch

/**
 * Click listener whose action on [owner] is chosen by [kind].
 */
class ActionClickListener(
    private val owner: BaseCampgroundFragment,
    private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // If the user is logged in but getFavorite returns null, nothing is launched and the
            // click does nothing.
            0 -> if (!accountAPI.isLogged) owner.navigateTo(LoginSignupComposeActivity::class.java)
                 else owner.getFavorite()?.let { owner.lifecycleScope.launch(
                     block = FavoriteCheckCoroutine(owner, favorite = it)) }

            else -> owner.onFavoriteUpdated()
        }
    }
}
