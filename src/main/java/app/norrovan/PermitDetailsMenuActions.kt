/*
 * Runs one of three permit menu actions chosen by kind: share a public link, add or change the
 * favorite state, or open the permit order web page. Each action reads the activity's current UI
 * state when invoked. Only the favorite action checks login.
 */
package app.norrovan

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ResultsFragment
import app.favorites.PermitFavoriteRoute
import app.web.WebPageStarter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.startActivityAnimated
import kotlinx.coroutines.launch

class PermitDetailsMenuActions(
    private val activity: LorroVioDetailsComposeActivity,
    private val permitId: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val item = activity.viewModel.uiStateFlow.value.searchResultItem
                val itemName = item?.name
                // The link is built from the configured external base and the permit id given at
                // construction, not from the state's item.
                val shareUrl = "${configuration.EXTERNAL_URL}/tree-permits/$permitId"
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.TEXT", shareUrl)
                activity.startActivity(Intent.createChooser(intent, "Share $itemName to..."))
            }
            1 -> {
                // When the user is not logged in, the login screen opens and no favorite is
                // touched.
                if (!accountAPI.isLogged()) {
                    activity.startActivityAnimated(Intent(activity, LoginSignupComposeActivity::class.java))
                } else {
                    val favorite = Favorite(entityId = permitId, entityType = "lorrovio")
                    // When the item is already a favorite, the work runs in the activity's
                    // lifecycleScope. Otherwise a ResultsFragment dialog receives the favorite and
                    // a fromFacility flag.
                    if (activity.viewModel.uiStateFlow.value.isFavorite) {
                        activity.lifecycleScope.launch(block = PermitFavoriteRoute(activity, favorite, null, 15))
                    } else {
                        val fragment = ResultsFragment(NavActionCallback(activity, 21))
                        fragment.setArguments(bundleOf("favorite" to favorite, "fromFacility" to true))
                        fragment.show(activity.getSupportFragmentManager(), null)
                    }
                }
            }
            else -> {
                val permit = activity.viewModel.uiStateFlow.value.permit
                val path = "/tree-permits/$permitId/order"
                // Falls back to the generic title resource when permit or its name is null.
                val name = permit?.name ?: activity.getString(R.string.tree_permit_title)
                val infoMessage = activity.getString(R.string.tree_permit_order_info_message)
                // Passes a site-relative path plus an info message to show.
                WebPageStarter.start(activity, path, name, false, null, null, null, false, false, null, infoMessage)
            }
        }
    }
}
